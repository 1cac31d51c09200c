/*
 * Serves as a single AdMob AdListener for two kinds of ad, and the constructor used decides which
 * one. The variant set by that constructor picks a branch in every callback, and it also fixes how
 * owner, adUnit and target must be cast. For banner ads, load results go to the BannerCallback and
 * to AdController, and the AdView gets a paid-event listener. For native ads, impressions and
 * clicks raise per-unit counters in the shared AdStatsRegistry, and they call AdManager to prepare
 * or pause an interstitial. Failures in both kinds are reported to AdController under the unit id.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import app.ads.AdController
import app.ads.AdLoadCallback2
import app.ads.AdManager
import app.analytics.EventLogger
import app.callbacks.BannerCallback
import app.nav.NativeAdTask
import app.revenue.PaidEventListener
import app.stats.AdStatsRegistry
import app.stats.UnitStats
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobListener : AdListener {
    // 0 = banner ad, 1 = native ad
    val variant: Int
    /**
     * This holds an Activity for native ads and a nullable BannerCallback for banner ads.
     */
    val owner: Any?
    val adUnit: Any?
    val context: Context
    /**
     * This holds an AdLoadCallback2 for native ads and the AdView for banner ads.
     */
    val target: Any?

    constructor(
        activity: Activity,
        nativeAdUnit: NativeAdUnit,
        context: Context,
        adLoadCallback2: AdLoadCallback2
    ) {
        variant = 1
        this.context = context
        owner = activity
        adUnit = nativeAdUnit
        target = adLoadCallback2
    }

    constructor(context: Context, callBack: BannerCallback?, str: String, adView: AdView) {
        variant = 0
        this.context = context
        owner = callBack
        adUnit = str
        target = adView
    }

    override fun onAdClicked() {
        when (variant) {
            1 -> {
                super.onAdClicked()
                try {
                    // Runs NativeAdTask on the main looper 2000 ms after the click. Any exception
                    // is only printed, so the click counting below still runs.
                    Handler(context.mainLooper).postDelayed(
                        NativeAdTask(adUnit as NativeAdUnit, 28),
                        2000
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val registry = AdStatsRegistry.registry()
                // getOrPut makes a fresh UnitStats the first time a unit id is seen. Counters for
                // one unit id are therefore shared by every listener that uses the same registry.
                val unitStats = registry.stats.getOrPut((adUnit as NativeAdUnit).unitId) { UnitStats() }
                unitStats.clicks++
                registry.ctr((adUnit as NativeAdUnit).unitId)
                val activity = owner as Activity?
                if (activity != null) {
                    // AdManager.instance is created on demand here if it is still null, which is
                    // the same pattern used on impression.
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(context)
                    }
                    AdManager.instance!!.pauseInterstitialAd(activity)
                    return
                }
                return
            }
            else ->
                super.onAdClicked()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (variant) {
            0 -> {
                super.onAdFailedToLoad(loadAdError)
                // On a banner failure, the callback is notified first if there is one, and then
                // AdController gets the string unit id.
                val callBack = owner as BannerCallback?
                callBack?.onBannerFailed()
                val adController = AdController.instance
                if (adController != null) {
                    adController.onLoadFailed(adUnit as String, loadAdError)
                }
                Log.d("TAG::", "AdmobBannerAdvertisement onAdFailedToLoad: " + loadAdError.message)
                return
            }
            else -> {
                (target as AdLoadCallback2?)?.onFailed()
                val adController2 = AdController.instance
                if (adController2 != null) {
                    adController2.onLoadFailed((adUnit as NativeAdUnit).unitId, loadAdError)
                }
                Log.d(
                    "TAG::",
                    "AdmobNativeAdvertisement fail: " + (adUnit as NativeAdUnit).unitId + " - " + loadAdError.code + " - " + loadAdError.message + " "
                )
                return
            }
        }
    }

    override fun onAdImpression() {
        when (variant) {
            0 -> {
                super.onAdImpression()
                // This builds the event name "ad_impression_banner".
                val str = "ad_impression_" + "banner"
                EventLogger.logEvent(context, str)
                Log.d("TAG::", "AdImpression logAdImpression: $str")
            }
            else -> {
                super.onAdImpression()
                val activity = owner as Activity?
                if (activity != null) {
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(context)
                    }
                    // A native impression, when an Activity is present, asks AdManager to prepare
                    // an interstitial for that activity.
                    AdManager.instance!!.prepareInterstitialAd(activity)
                }
                val provider = AdStatsRegistry
                val registry = provider.registry()
                val unit = adUnit as NativeAdUnit
                val unitId = unit.unitId
                // Impressions and clicks for a unit id live in the same UnitStats, which ctr reads
                // when it is logged below.
                val unitStats = registry.stats.getOrPut(unitId) { UnitStats() }
                unitStats.impressions++
                Log.d("TAG::", "Impression incremented for unit: " + unitId + ". Total impressions: " + unitStats.impressions)
                Log.d(
                    "TAG::",
                    "calculated for unit " + unit.unitId + " ctr : " + provider.registry().ctr(
                        unit.unitId
                    )
                )
                val str2 = "ad_impression_" + "native"
                EventLogger.logEvent(context, str2)
                Log.d("TAG::", "AdImpression logAdImpression: $str2")
                return
            }
        }
    }

    override fun onAdLoaded() {
        when (variant) {
            0 -> {
                super.onAdLoaded()
                // The paid-event listener is attached only once the banner has loaded.
                val adView = target as AdView
                adView.onPaidEventListener = androidx.fragment.app.d_2(15, adView, context)
                val callBack = owner as BannerCallback?
                if (callBack != null) {
                    callBack.onBannerLoaded(adView)
                }
                Log.d("TAG::", "AdmobBannerAdvertisement onAdLoaded: " + (adUnit as String) + " " + this)
                return
            }
            else -> {
                super.onAdLoaded()
                val nativeAdUnit = adUnit as NativeAdUnit?
                val nativeAd = nativeAdUnit!!.nativeAd
                if (nativeAd != null) {
                    nativeAd.setOnPaidEventListener(PaidEventListener(nativeAd, nativeAdUnit, context, 2))
                }
                val blocker = AdBlocker
                // If any link in the responseInfo chain is null, an empty string is passed to
                // getNetwork.
                nativeAdUnit.source =
                    blocker.getNetwork(nativeAdUnit.nativeAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: "")
                Log.d("TAG::", "AdmobNativeAdvertisement loaded: " + nativeAdUnit.unitId)
                return
            }
        }
    }
}
