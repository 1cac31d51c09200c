/*
 * Tracks the show lifecycle of one preloaded interstitial for InterstitialPreloader. It sets and
 * clears the preloader's isShowing flag, removes the shown ad from adsPool, and closes the loading
 * screen started with request code 1001. It can also start loading the next ad for the same
 * placement. On dismissal it records lastShowTime and notifies the caller either by posting
 * OnInterstitialAdDismiss on EventBus or by running onDismissed, never both.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import org.greenrobot.eventbus.EventBus
import ads.core.AdCallback
import loading.LoadingState

internal class FullscreenAdCallback(
    private val preloader: InterstitialPreloader,
    private val reloadOnShow: Boolean,
    private val activity: Activity,
    private val placementKey: String,
    private val notifyDismissEvent: Boolean,
    private val onDismissed: Runnable?,
    private val adKey: String
) : AdCallback {

    override fun onAdShowed(network: AdNetwork) {
        Log.d("VeltelixPreloadInterstitial", "onAdShowedFullScreenContent: ")
        preloader.isShowing = true
        // The entry is removed by adKey, not placementKey, so a later lookup under adKey no longer
        // finds this ad.
        preloader.adsPool.remove(adKey)

        if (LoadingState.isShowing) {
            LoadingState.isShowing = false
            activity.finishActivity(1001)
        }

        if (reloadOnShow) {
            preloader.loadInterstitial(activity, placementKey, null)
        }
    }

    override fun onAdDismissed(network: AdNetwork) {
        Log.d("VeltelixPreloadInterstitial", "onAdDismissedFullScreenContent: ")
        preloader.lastShowTime = System.currentTimeMillis()
        preloader.isShowing = false

        if (notifyDismissEvent) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }

    override fun onAdFailedToShow(error: String) {
        Log.d("VeltelixPreloadInterstitial", "onAdFailedToShowFullScreenContent: $error")
        preloader.isShowing = false

        if (reloadOnShow) {
            preloader.loadInterstitial(activity, placementKey, null)
        }

        // The same notifyDismissEvent and onDismissed are passed unchanged to the backup
        // interstitial.
        preloader.showBackupInterstitial(activity, notifyDismissEvent, onDismissed)
    }
}
