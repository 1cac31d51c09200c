/*
 * Names the two full-screen ad kinds, app open and interstitial.
 */
package ads.config

enum class AdType {
    OPEN,
    INTERSTITIAL
}
