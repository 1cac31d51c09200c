/*
 * Builds and starts loading an AdMob banner AdView for a fixed ad unit id and size. It returns
 * null when there is no id or when AdController reports that the id is blocked. Otherwise it
 * returns the view at once, and AdmobListener later sends the load result to the BannerCallback. A
 * non-null collapsible value is passed to the AdMob adapter as a network extra.
 */
package app.ads2

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import androidx.core.os.bundleOf
import app.ads.AdController
import app.callbacks.BannerCallback
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdLoader(val adSize: AdSize?, val adUnitId: String?) {
    fun createBanner(context: Context, callback: BannerCallback, collapsible: String?): AdView? {
        val id = adUnitId ?: return null
        val extrasBundle = collapsible?.let { bundleOf("collapsible" to it) };

        // A blocked id calls onBannerFailed right away, before any AdView exists, so the callback
        // must handle a failure during createBanner.
        if (AdController.instance?.isBlocked(id) == true) {
            callback.onBannerFailed()
            Log.d("TAG::", "AdmobBannerAdvertisement $id has blocked")
            return null;
        }

        Log.d("TAG::", "AdmobBannerAdvertisement createByContext: $id")

        val adView = AdView(context)
        // With no fixed size, the width in dp is widthPixels divided by density, truncated to an
        // integer. For example, 1080 / 2.75 = 392.7 gives 392. AdSize.BANNER is used if no
        // adaptive size comes back.
        adView.setAdSize(adSize ?: run {
            val metrics: DisplayMetrics = context.resources.displayMetrics
            val widthPixels = metrics.widthPixels
            val density = metrics.density
            val adaptiveAdSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    (widthPixels / density).toInt()
                );
            adaptiveAdSize ?: AdSize.BANNER
        });
        adView.setAdUnitId(id)
        adView.setAdListener(AdmobListener(context, callback, id, adView))


        val adRequest = AdRequestBuilder()
            .apply { extrasBundle?.let { addNetworkExtrasBundle(AdMobAdapter::class.java, it) } }
            .build()
        // loadAd does not wait for the load, so the view may be returned before either callback
        // fires.
        adView.loadAd(adRequest)

        return adView
    }
}
