/*
 * Decides, for one interstitial placement, whether to show a pooled ad, fall back to a backup
 * interstitial, or just run onComplete. The checks run in this order: global ad permission, the
 * placement's enable flag and unit id, the optional loading wait, a native fallback, then the pool
 * lookup by unit id. The shared LoadingState.isShowing flag guards the loading screen, so only one
 * is opened at a time. That screen is opened with request code 1001 and closed with
 * finishActivity(1001).
 */
package app.ads

import android.app.Activity
import android.content.Intent
import com.pelvalix.LoadingActivity
import ads.config.PlacementConfig
import kotlinx.coroutines.delay
import loading.LoadingState
import pn.AdsProvider

suspend fun Activity.showDirectInterstitialCoroutine(
    onComplete : Runnable?,
    binding: PlacementConfig?,
    adEnable: Boolean,
    showLoading: Boolean,
    timeout: Long,
    adManager: InterstitialPreloader,
    name: String,
    enableBackup: Boolean,
) {
    // When ads are blocked, a loading screen opened earlier is closed before onComplete runs, so
    // the caller never waits behind it.
    val canShowAds = AdsProvider.get(this).canShowAds()
    if (!canShowAds) {
        if (LoadingState.isShowing) {
            LoadingState.isShowing = false
            finishActivity(1001)
        }
        onComplete?.run()
        return
    }
    val id = binding?.adUnitId ?: ""
    // A disabled placement or a missing unit id skips ads and leaves any open loading screen as it
    // is.
    if (!adEnable || id.isEmpty()) {
        onComplete?.run()
        return
    }

    // The loading screen and wait happen only when both showLoading is set and timeout is
    // positive; a zero timeout skips the delay entirely.
    if (showLoading) {
        if (timeout > 0) {
            if (!LoadingState.isShowing) {
                LoadingState.isShowing = true
                val intent = Intent(this, LoadingActivity::class.java)
                // Request code 1001 must match the finishActivity calls below, which close this
                // screen.
                startActivityForResult(intent, 1001)
            }
            delay(timeout)
        }
    }


    val isReadyFallBackNative = InterstitialPreloader.isNativeFallbackReady(this, name)
    // The native fallback is shown first and the interstitial may still follow; AdShowCallback
    // receives this flag.
    if(isReadyFallBackNative) {
        InterstitialPreloader.showNativeFallback(this, name, onComplete)
    }
    // containsKey separates two cases: a unit that was never pooled goes to the backup, while one
    // pooled as null is handled below.
    if (adManager.adsPool.containsKey(id)) {
        var ad = adManager.adsPool[id]
        // A key mapped to null counts as no ad: onComplete runs and no backup is tried.
        if (ad == null) {
            if (LoadingState.isShowing) {
                LoadingState.isShowing = false
                finishActivity(1001)
            }
            onComplete?.run()
            return
        }
        // onComplete is handed to this callback instead of being run here, together with the unit
        // id, the backup flag and whether the native fallback was shown.
        var client = FullscreenAdCallback(
            adManager,
            enableBackup,
            this,
            name,
            isReadyFallBackNative,
            onComplete,
            id,
        )
        ad.show(this, client)
        return
    } else {
        adManager.showBackupInterstitial(this, showLoading, onComplete)
        // The backup and null-ad paths close the loading screen; the pooled-ad show path leaves it
        // open and returns.
        if (LoadingState.isShowing) {
            LoadingState.isShowing = false
            finishActivity(1001)
        }
    }

}
