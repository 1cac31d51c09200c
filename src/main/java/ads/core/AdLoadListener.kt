/*
 * A load outcome: the ready Ad on success, or an error message on failure.
 */
package ads.core

interface AdLoadListener {
    fun onAdLoaded(ad: Ad)

    fun onAdFailedToLoad(error: String)
}
