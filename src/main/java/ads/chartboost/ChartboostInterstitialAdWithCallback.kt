/*
 * Shows an ad for one location using the rewarded types: a RewardedCallback, a RewardedManager and
 * RewardedType in the failure report. show() first checks SdkState; if the SDK has not started,
 * postSessionCallback posts a notice on the main thread and nothing else happens. Otherwise the
 * manager is resolved lazily. A capped location posts notifier 0 and reports FINISH_FAILURE. A
 * not-ready manager posts notifier 1. Only an uncapped, ready manager calls showAd. The cap check
 * wins over the readiness check.
 */
package ads.chartboost

import adcore.CompletionStatus
import adcore.RewardedCallbackNotifier
import adcore.RewardedManager
import app.ads5.RewardedType
import android.os.Handler
import android.os.Looper
import android.util.Log
import callbacks.RewardedCallback
import com.google.ads.mediation.chartboost.i_2
import app.functions.AdapterFactory
import preload.PostSessionRunnable
import sdk.AdSession
import sdk.SdkState

class ChartboostInterstitialAdWithCallback(
    override val location: String,
    callback: i_2,
    val session: AdSession?
) : ChartboostAd {

    val callback: RewardedCallback = callback
    /**
     * Resolved only on the first show() that gets past the SDK-started check.
     */
    val managerLazy: Lazy<Any?> = lazy(AdapterFactory(this, 9))
    val mainHandler: Handler = com.bumptech.glide.c_2.g(Looper.getMainLooper())

    fun postSessionCallback(started: Boolean) {
        try {
            mainHandler.post(PostSessionRunnable(started, this, 5))
        } catch (e: Exception) {
            Log.e("Chartboost", "Interstitial ad cannot post session not started callback $e")
        }
    }


    override fun show() {
        if (!SdkState.isStarted()) {
            postSessionCallback(false)
            return
        }

        val chartboostManager = managerLazy.value as RewardedManager
        val callback = this.callback
        val callbackPlacement = location
        val capped = chartboostManager.isLocationCapped(callbackPlacement)
        val mainHandler = chartboostManager.mainHandler
        if (capped) {
            mainHandler.post(RewardedCallbackNotifier(callback, this, 0))
            chartboostManager.reportResult(CompletionStatus.FINISH_FAILURE, RewardedType, callbackPlacement)
        } else if (!chartboostManager.isReady()) {
            mainHandler.post(RewardedCallbackNotifier(callback, this, 1))
        } else {
            chartboostManager.showAd(this, callback)
        }
    }
}
