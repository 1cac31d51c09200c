package app.ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.pelvalix.LoadingActivity
import ads.core.Ad
import ads.core.AdCallback
import kotlinx.coroutines.delay
import loading.LoadingState

suspend fun preloadSplashInterstitial(
    isFirstLoad: Boolean,
    delayMs: Long,
    activity: Activity,
    interstitialHandler: Ad,
    interstitialPreloader: InterstitialPreloader,
    hasFallback: Boolean,
    callback: AdCallback?
) {
    // The loading screen and wait happen only on the first load with a positive delay; otherwise
    // the load starts straight away.
    if (isFirstLoad && delayMs > 0) {
        // Request code 1001 identifies the loading screen so it can be closed later
        if (!LoadingState.isShowing) {
            LoadingState.isShowing = true
            activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
        }
        delay(delayMs)
        Log.d("VeltelixPreloadInterstitial", "loading screen: ")
    }
    interstitialHandler.show(activity,
        InterstitialCloseCallback(
            interstitialPreloader,
            hasFallback,
            callback,
            activity
        )
    )
}
