/*
 * Loads one AdMob native ad for a unit id and later copies its assets into the app's NativeAdView.
 * load skips blocked units, then builds an AdLoader that keeps the delivered ad in nativeAd and
 * reports load events through AdmobNativeAdListener. populate runs only once both the unit id and
 * nativeAd are set. It registers each asset view with the Google NativeAdView found inside, fills
 * or hides each view by whether the ad has that asset, and binds the ad last.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import app.ads.AdController
import com.veltelix.ads.NativeAdView
import com.privivik.coloring.game.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.ads.AdLoadCallback2
import app.ads.AdLoader as AdLoaderUnit

class AdmobNativeAd(val adUnitId: String?) : AdLoaderUnit {
    var nativeAdView: NativeAdView? = null
    var nativeAd: NativeAd? = null
    var nativeAdHandler: AdmobNativeAdHandler? = null

    override fun load(context: Context, callback: AdLoadCallback2): AdLoaderUnit {
        if (AdController.instance?.isBlocked(adUnitId.orEmpty()) == true) {
            callback.onLoadFailed()
            Log.d("TAG::", "AdmobNativeAdvertisement Unit $adUnitId has blocked")
        } else {
            Log.d("TAG::", "AdmobNativeAdvertisement load: $adUnitId")

            // activity is null when context is not an Activity, and it is passed to the listener
            // as it is.
            val activity = context as? Activity
            adUnitId?.let {
                val builder = AdLoader.Builder(context, it)
                // The delivered ad is only stored here; callback is reached through
                // AdmobNativeAdListener, not from this lambda.
                builder.forNativeAd { nativeAd ->
                    this.nativeAd = nativeAd
                }

                builder.withAdListener(AdmobNativeAdListener(activity, this, context, callback))
                builder.withNativeAdOptions(NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                    .build())
                builder.build().loadAd(AdRequestBuilder().build())
            }
        }
        return this
    }

    override fun populate(nativeAdView: NativeAdView) {
        try {
            if (adUnitId != null && nativeAd != null) {
                this.nativeAdView = nativeAdView
                nativeAdView.setupLayout(nativeAdView, this)
                nativeAdView.setAdLoader(this)

                // The layout must contain a view with id native_ad_view of Google's NativeAdView
                // type, or this cast throws and the catch below swallows it.
                val adView = nativeAdView.findViewById<View>(R.id.native_ad_view) as com.google.android.gms.ads.nativead.NativeAdView

                adView.mediaView = nativeAdView.mediaView
                adView.headlineView = nativeAdView.headlineView
                adView.bodyView = nativeAdView.bodyView
                adView.callToActionView = nativeAdView.callToActionView
                adView.iconView = nativeAdView.iconView
                adView.priceView = nativeAdView.priceView
                adView.starRatingView = nativeAdView.starRatingView
                adView.storeView = nativeAdView.storeView
                // The store view also serves as the advertiser view, matching the fallback below
                // that writes the advertiser name into it.
                adView.advertiserView = nativeAdView.storeView

                // A local copy lets the compiler smart-cast the mutable property to non-null for
                // the rest of the block.
                val nativeAd = nativeAd
                nativeAd ?: return

                nativeAdView.headlineView?.text = nativeAd.headline
                nativeAd.mediaContent?.let {
                    nativeAdView.mediaView?.setMediaContent(it)
                }

                if (nativeAd.body == null) {
                    // A missing text asset is set INVISIBLE, so the layout keeps its space, while
                    // a missing icon is set GONE and collapses.
                    nativeAdView.bodyView?.visibility = View.INVISIBLE
                } else {
                    nativeAdView.bodyView?.visibility = View.VISIBLE
                    nativeAdView.bodyView?.text = nativeAd.body
                }

                if (nativeAd.callToAction == null) {
                    nativeAdView.callToActionView?.visibility = View.INVISIBLE
                } else {
                    nativeAdView.callToActionView?.visibility = View.VISIBLE
                    nativeAdView.callToActionView?.text = nativeAd.callToAction
                }

                if (nativeAd.icon == null) {
                    nativeAdView.iconView?.visibility = View.GONE
                } else {
                    nativeAdView.iconView?.setImageDrawable(nativeAd.icon?.drawable)
                    nativeAdView.iconView?.visibility = View.VISIBLE
                }

                if (nativeAd.price == null) {
                    nativeAdView.priceView?.visibility = View.INVISIBLE
                } else {
                    nativeAdView.priceView?.visibility = View.VISIBLE
                    nativeAdView.priceView?.text = nativeAd.price
                }

                when {
                    // The store name wins over the advertiser; with neither, the shared view is
                    // hidden but keeps its space.
                    nativeAd.store != null -> {
                        nativeAdView.storeView?.visibility = View.VISIBLE
                        nativeAdView.storeView?.text = nativeAd.store
                    }
                    nativeAd.advertiser != null -> {
                        nativeAdView.storeView?.text = nativeAd.advertiser
                        nativeAdView.storeView?.visibility = View.VISIBLE
                    }
                    else -> {
                        nativeAdView.storeView?.visibility = View.INVISIBLE
                    }
                }

                if (nativeAd.starRating == null) {
                    nativeAdView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    // starRating is a Double and is converted to the Float the rating bar takes,
                    // with 0 as a fallback.
                    nativeAdView.starRatingView?.rating = nativeAd.starRating?.toFloat() ?: 0f
                    nativeAdView.starRatingView?.visibility = View.VISIBLE
                }

                // The ad is bound last, after every asset view is registered and filled.
                adView.setNativeAd(nativeAd)
            }
        } catch (e: Exception) {
            // Any failure while populating is only printed, so the view may be left partly filled.
            e.printStackTrace()
        }
    }
}
