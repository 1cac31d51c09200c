/*
 * Tracks one interstitial display for InterstitialPreloader, keeping its isShowing flag and
 * lastShowTime. When LoadingState is visible, it closes the activity started with request code
 * 1001. After dismissal it either posts OnInterstitialAdDismiss on the event bus or runs
 * onDismissed. A load failure hands off to the manager's backup interstitial.
 */
package app.ads

import android.app.Activity
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import fp.EventDispatcher
import h6.AdCallback
import v3.LoadingState

class InterstitialCallback(
    val manager: InterstitialPreloader,
    val activity: Activity,
    val postDismissEvent: Boolean,
    val onDismissed: Runnable?,
    val placementKey: String,
    val reloadOnShow: Boolean
) : AdCallback {
    override fun onAdShown(ad: LoadedAd) {
        manager.isShowing = true
        // The shown ad is dropped from the pool so it is never shown twice; a replacement loads
        // only when reloadOnShow is set.
        manager.adsPool.remove(placementKey)
        if (reloadOnShow) manager.loadInterstitial(activity, placementKey, null)
        // finishActivity closes the activity this one started for result with request code 1001;
        // the flag is cleared first.
        if (LoadingState.visible) { LoadingState.visible = false; activity.finishActivity(1001) }
    }

    override fun onAdDismissed(ad: LoadedAd) {
        val now = System.currentTimeMillis()
        // lastShowTime is recorded at dismissal, not when the ad appears.
        manager.lastShowTime = now
        manager.isShowing = false
        if (LoadingState.visible) { LoadingState.visible = false; activity.finishActivity(1001) }
        // Exactly one of the event or onDismissed ends each dismissal.
        if (postDismissEvent) {
            EventDispatcher.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }

    override fun onAdLoadFailed(error: String) {
        manager.isShowing = false
        if (LoadingState.visible) { LoadingState.visible = false; activity.finishActivity(1001) }
        // The backup receives the same postDismissEvent and onDismissed, so it ends the same way
        // the failed ad would have.
        manager.showBackupInterstitial(activity, postDismissEvent, onDismissed)
    }
}
