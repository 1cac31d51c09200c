/*
 * Shows an interstitial ad for one location and reports outcomes through an InterstitialCallback.
 * show() first checks SdkState; if the SDK has not started, postSessionCallback posts a notice on
 * this object's main-thread handler and show() stops. Otherwise it gets the ChartboostManager and
 * takes one of three paths. A capped location posts notifier 0 and reports FINISH_FAILURE. A
 * manager that is not ready posts notifier 1. Only an uncapped, ready manager gets showAd. The cap
 * check comes first, so a capped location fails even when the manager is not ready.
 */
package ads.chartboost

import app.ads5.CallbackNotifier2
import adcore.ChartboostManager
import adcore.CompletionStatus
import app.ads5.InterstitialType
import android.os.Handler
import android.os.Looper
import android.util.Log
import callbacks.InterstitialCallback
import com.google.ads.mediation.chartboost.g_2
import app.functions.AdapterFactory
import preload.PostSessionRunnable
import sdk.AdSession
import sdk.SdkState

class ChartboostInterstitialAd(
    override val location: String,
    callback: g_2,
    val session: AdSession?
) : ChartboostAd {

    val callback: InterstitialCallback = callback
    /**
     * The factory runs on the first access to value, which happens in show() only after the
     * started check passes.
     */
    val managerLazy: Lazy<Any?> = lazy(AdapterFactory(this, 8))
    val mainHandler: Handler = com.bumptech.glide.c_2.g(Looper.getMainLooper())

    fun postSessionCallback(started: Boolean) {
        try {
            mainHandler.post(PostSessionRunnable(started, this, 4))
        } catch (e: Exception) {
            Log.e("Chartboost", "Interstitial ad cannot post session not started callback $e")
        }
    }


    override fun show() {
        if (!SdkState.isStarted()) {
            postSessionCallback(false)
            return
        }

        val chartboostManager = managerLazy.value as ChartboostManager
        val callback = this.callback
        val callbackPlacement = location
        val capped = chartboostManager.isLocationCapped(callbackPlacement)
        val mainHandler = chartboostManager.mainHandler
        if (capped) {
            mainHandler.post(CallbackNotifier2(callback, this, 0))
            chartboostManager.reportResult(CompletionStatus.FINISH_FAILURE, InterstitialType, callbackPlacement)
        } else if (!chartboostManager.isReady()) {
            mainHandler.post(CallbackNotifier2(callback, this, 1))
        } else {
            chartboostManager.showAd(this, callback)
        }
    }
}
