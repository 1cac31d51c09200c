/*
 * Loads banner ads for named placements from the AdsProvider config and keeps each loaded view in
 * preloadedBanners. A placement points to a unit key, and the key to a list of unit configs, of
 * which the first enabled one is used. The companion also reports whether a placement is on, and
 * loads the language screen's native ad through the shared AdManager.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import ads.core.BannerCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.veltelix.ads.NativeAdView
import pn.AdsProvider

/**
 * Preloads banners by placement; a loaded banner waits in preloadedBanners under its unit key
 * until a screen takes it.
 */
class BannerManager(context: Context) {
    val provider: AdsProvider = AdsProvider.get(context)
    val preloadedBanners = HashMap<String, View?>()

    fun preload(activity: Activity, callback: BannerCallback?, placement: String) {
        val config = provider.getConfig()
        val placementConfig = config?.placements?.get(placement)
        val unitKey = placementConfig?.adUnitId ?: ""
        val unit = config?.adUnits?.get(unitKey)?.firstOrNull { it.enabled }
        // Any missing link (config, placement, enabled flag or enabled unit) ends here with
        // onAdFailed, and no request is made.
        if (placementConfig == null || !placementConfig.enabled || unit == null) {
            Log.d(TAG, "preload: $placement Placement not Enable")
            callback?.onAdFailed()
            return
        }
        val adView = AdView(activity)
        adView.setAdUnitId(unit.adUnitId)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // The banner is stored under the unit key, not the placement, so placements
                // sharing a unit share one slot, and a newer banner replaces the older one.
                preloadedBanners[unitKey] = adView
                callback?.onAdLoaded(adView)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(TAG, "preload: $placement failed: ${loadAdError.message}")
                // A failed banner is not stored; only the callback learns of it.
                callback?.onAdFailed()
            }
        })
        Log.d(TAG, "preload: $placement ${unit.adUnitId}")
        adView.loadAd(AdRequest.Builder().build())
    }

    companion object {
        private const val TAG = "BannerManager"

        /** True when ads are on and the placement is switched on. */
        @JvmStatic
        fun isPlacementEnabled(activity: Activity, placement: String): Boolean {
            val provider = AdsProvider.get(activity)
            // A missing config or placement counts as disabled.
            return provider.canShowAds() && provider.getConfig()?.placements?.get(placement)?.enabled == true
        }

        /** The language screen's native ad, laid out with the given template. */
        @JvmStatic
        fun loadNativeAd(fragment: Fragment, view: NativeAdView?, templateType: Int?) {
            val activity = fragment.activity ?: return
            if (templateType != null) {
                // A null template type leaves the view's current template in place.
                view?.admobTemplateType = templateType
            }
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.instance!!.loadNativeAd(fragment, view, "native_language")
        }
    }
}
