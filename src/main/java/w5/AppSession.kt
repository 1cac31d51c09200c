/*
 * Caches at most one loaded native ad per placement and hands each ad out once. requestAd looks
 * the placement up in the AdsProvider config, loads an ad for its first enabled unit and stores
 * it. show takes the stored ad out of the cache and into a view. The loading set stops a second
 * load for a placement from starting while one is in flight. load and loadNative both build on
 * requestAd, passing a completion callback that checks or shows the cache.
 */
package w5

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import callbacks.NativeLoadCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.veltelix.ads.NativeAdView
import pn.AdsProvider

/**
 * Native ads by placement: requestAd loads one into the cache, loadNative shows the cached one in
 * a view or loads one for it; a view that gets no ad is hidden.
 */
class AppSession(private val context: Context) {
    private val loadedAds = HashMap<String, NativeAd>()
    private val loading = HashSet<String>()

    fun hasAd(placement: String): Boolean = loadedAds.containsKey(placement)

    fun requestAd(context: Context, placement: String, onDone: Runnable?) {
        val config = AdsProvider.get(context).getConfig()
        val placementConfig = config?.placements?.get(placement)
        // The unit is the first enabled one listed under the placement's adUnitId. A placement
        // with no enabled unit is handled like a disabled one.
        val unit = config?.adUnits?.get(placementConfig?.adUnitId ?: "")?.firstOrNull { it.enabled }
        if (placementConfig == null || !placementConfig.enabled || unit == null) {
            Log.d(TAG, "load: $placement Placement not Enable")
            onDone?.run()
            return
        }
        // hasAd runs first, so a cached placement is never marked as loading. loading.add both
        // checks and marks the placement in one call. Both early exits call onDone at once.
        if (hasAd(placement) || !loading.add(placement)) {
            onDone?.run()
            return
        }
        Log.d(TAG, "load: $placement ${unit.adUnitId}")
        AdLoader.Builder(context, unit.adUnitId)
            .forNativeAd { ad ->
                loading.remove(placement)
                loadedAds[placement] = ad
                onDone?.run()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "load: $placement failed: ${loadAdError.message}")
                    // A failed load clears the mark so a later request can try again. It leaves
                    // the cache empty, so the callback's check sees no ad.
                    loading.remove(placement)
                    onDone?.run()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun load(context: Context, placement: String, callback: NativeLoadCallback) {
        requestAd(context, placement) {
            // The outcome is read from the cache after the request ends, so an ad that was already
            // cached also reports onLoaded.
            if (hasAd(placement)) callback.onLoaded() else callback.onFailed()
        }
    }

    fun loadNative(fragment: Fragment?, handler: Handler?, placement: String?, view: NativeAdView?, reload: Boolean) {
        val activity = fragment?.activity
        if (placement == null || activity == null) {
            view?.visibility = View.GONE
            return
        }
        val show = Runnable {
            // With reload set, a shown ad is followed by a new request with no callback. This
            // refills the cache for the next view of the same placement.
            if (show(placement, view) && reload) {
                requestAd(activity, placement, null)
            }
        }
        // With a cached ad, the view is filled at once. Otherwise it is filled, or hidden, when
        // the request finishes.
        if (hasAd(placement)) show.run() else requestAd(activity, placement, show)
    }

    /** Binds the cached ad of [placement] into [view], shown only with one; false without one. */
    fun show(placement: String, view: NativeAdView?): Boolean {
        // remove both reads and takes the ad, so each cached ad reaches one view only.
        val ad = loadedAds.remove(placement)
        view?.visibility = if (ad != null) View.VISIBLE else View.GONE
        // setNativeAd returns Unit, so the elvis branch runs only when view is null. The taken ad
        // is then destroyed, since nothing else holds it.
        if (ad != null) view?.setNativeAd(ad) ?: ad.destroy()
        return ad != null
    }

    companion object {
        private const val TAG = "NativeAds"
    }
}
