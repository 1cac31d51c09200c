/*
 * Records the outcome of preloading one placement. The placement leaves loadingUnits on both
 * outcomes, a loaded ad is stored in adsPool under placementKey, and callback runs after success
 * and failure alike.
 */
package app.ads

import android.util.Log
import ads.core.AdLoadListener
import ads.core.Ad

internal class PreloadListener(
    private val placementKey: String,
    private val preloader: InterstitialPreloader,
    private val callback: Runnable?
) : AdLoadListener {

    override fun onAdLoaded(ad: Ad) {
        Log.d("VeltelixPreloadInterstitial", "onAdLoaded: $placementKey")
        preloader.loadingUnits.remove(placementKey)
        preloader.adsPool[placementKey] = ad
        callback?.run()
    }

    override fun onAdFailedToLoad(error: String) {
        Log.d("VeltelixPreloadInterstitial", "onAdFailedToLoad: $placementKey - $error")
        preloader.loadingUnits.remove(placementKey)
        callback?.run()
    }
}
