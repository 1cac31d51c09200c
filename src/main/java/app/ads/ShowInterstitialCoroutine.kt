/*
 * Shows a preloaded interstitial, optionally first opening LoadingActivity with request code 1001
 * and waiting loadingDelayMillis. It then hands the ad a FullscreenAdCallback, which later
 * finishes that activity and updates the preloader. As a suspend function it must run inside a
 * coroutine, and the delay suspends rather than blocks.
 */
package app.ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.pelvalix.LoadingActivity
import ads.core.Ad
import kotlinx.coroutines.delay
import loading.LoadingState

internal suspend fun showInterstitialCoroutine(
    showLoading: Boolean,
    loadingDelayMillis: Long,
    activity: Activity,
    ad: Ad,
    preloader: InterstitialPreloader,
    reloadOnShow: Boolean,
    placementKey: String,
    notifyDismissEvent: Boolean,
    onDismissed: Runnable?,
    adKey: String
) {
    if (showLoading && loadingDelayMillis > 0) {
        // The LoadingState flag stops a second call from opening another loading screen while one
        // is up; the delay still applies.
        if (!LoadingState.isShowing) {
            LoadingState.isShowing = true
            activity.startActivityForResult(
                Intent(activity, LoadingActivity::class.java),
                1001
            )
        }
        delay(loadingDelayMillis)
        Log.d("VeltelixPreloadInterstitial", "loading screen: ")
    }

    val callback = FullscreenAdCallback(
        preloader = preloader,
        reloadOnShow = reloadOnShow,
        activity = activity,
        placementKey = placementKey,
        notifyDismissEvent = notifyDismissEvent,
        onDismissed = onDismissed,
        adKey = adKey
    )

    ad.show(activity, callback)
}
