/*
 * Shows an already loaded interstitial, optionally behind the loading screen for a fixed wait, and
 * hands close handling to InterstitialCloseCallback.
 */
package app.ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.pelvalix.LoadingActivity
import ads.core.Ad
import ads.core.AdCallback
import kotlinx.coroutines.delay
import loading.LoadingState

suspend fun showBackupInterstitialCoroutine(
    showLoading: Boolean,
    delayMs: Long,
    activity: Activity,
    ad: Ad,
    interstitialPreloader: InterstitialPreloader,
    hasFallback: Boolean,
    callback: AdCallback?
) {
    // The loading screen and wait happen only when showLoading is set and the delay is positive;
    // otherwise the ad shows straight away.
    if (showLoading && delayMs > 0) {
        // Request code 1001 identifies the loading screen so it can be closed later
        if (!LoadingState.isShowing) {
            LoadingState.isShowing = true
            activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
        }
        // delay suspends without blocking the thread. If the coroutine is cancelled during the
        // wait, it throws here and the ad is not shown.
        delay(delayMs)
        Log.d("VeltelixPreloadInterstitial", "loading screen: ")
    }
    ad.show(activity,
        InterstitialCloseCallback(
            interstitialPreloader,
            hasFallback,
            callback,
            activity
        )
    )
}
