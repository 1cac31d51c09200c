/*
 * Holds one mutable flag that callers share to track whether a fullscreen native ad is showing.
 */
package app.ads

/** What ad is on screen. */
class AdState {
    var isFullscreenNativeVisible = false
}
