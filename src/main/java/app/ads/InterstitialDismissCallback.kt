/*
 * Finishes a shown, dismissed or failed interstitial without touching any preloader state. Each
 * event closes the loading screen opened with request code 1001 if LoadingState says it is up.
 * Dismissal and show failure also notify the caller, either through an EventBus
 * OnInterstitialAdDismiss post or through onDismissed.
 */
package app.ads

import android.app.Activity
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import org.greenrobot.eventbus.EventBus
import ads.core.AdCallback
import loading.LoadingState

internal class InterstitialDismissCallback(
    private val activity: Activity,
    private val notifyDismissEvent: Boolean,
    private val onDismissed: Runnable?
) : AdCallback {

    override fun onAdShowed(network: AdNetwork) {
        if (LoadingState.isShowing) {
            LoadingState.isShowing = false
            activity.finishActivity(1001)
        }
    }

    override fun onAdDismissed(network: AdNetwork) {
        if (LoadingState.isShowing) {
            LoadingState.isShowing = false
            activity.finishActivity(1001)
        }

        if (notifyDismissEvent) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }

    /**
     * A failed show is handled like a dismissal, so the caller goes on as if the ad had closed.
     */
    override fun onAdFailedToShow(error: String) {
        if (LoadingState.isShowing) {
            LoadingState.isShowing = false
            activity.finishActivity(1001)
        }

        if (notifyDismissEvent) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }
}
