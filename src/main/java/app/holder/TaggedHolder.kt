/*
 * Shows a banner in a given container by trying the enabled unit configs one after another. Each
 * failure removes the failed unit from the caller's list and calls showNativeAd again. The list
 * shrinks until a unit loads or none are left.
 */
package app.holder

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import ads.config.AdUnitConfig
import ads.core.BannerCallback
import app.ads.BannerManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import w5.AppSession

/**
 * Loads a banner into a container, trying the placement's units in order; when none fills, the
 * container is hidden and the callback told.
 */
class TaggedHolder(val nativeAdManager: AppSession, val bannerManager: BannerManager) {
    fun showNativeAd(
        activity: Activity,
        placement: String,
        unitKey: String,
        units: MutableList<AdUnitConfig>,
        container: ViewGroup,
        callback: BannerCallback?
    ) {
        val unit = units.firstOrNull { it.enabled }
        if (unit == null) {
            container.visibility = View.GONE
            callback?.onAdFailed()
            return
        }
        val adView = AdView(activity)
        adView.setAdUnitId(unit.adUnitId)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Old content is cleared, so only the newest banner stays in the container.
                container.removeAllViews()
                container.addView(adView)
                callback?.onAdLoaded(adView)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(TAG, "banner $placement ${unit.adUnitId} failed: ${loadAdError.message}")
                // This changes the caller's own list. For example, with units A and B enabled and
                // A failing, the retry loads B and the list is left holding only B.
                units.remove(unit)
                showNativeAd(activity, placement, unitKey, units, container, callback)
            }
        })
        Log.d(TAG, "load banner $placement ($unitKey) ${unit.adUnitId}")
        adView.loadAd(AdRequest.Builder().build())
    }

    companion object {
        private const val TAG = "BannerAds"
    }
}
