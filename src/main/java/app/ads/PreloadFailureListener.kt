/*
 * Wraps a load listener so that a failed ad unit is dropped from adList and
 * InterstitialPreloader.loadAdUnit is called again with the remaining units. Success passes
 * straight to delegate, and delegate is handed to every retry, so a later success still reaches
 * the original listener. The retry waits retryDelayMillis from config when that value is positive,
 * and otherwise runs at once.
 */
package app.ads

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.activity.ComponentActivity
import ads.config.AdUnitConfig
import ads.core.AdLoadListener
import ads.core.Ad
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PreloadFailureListener(
    private val delegate: AdLoadListener,
    private val activity: Activity,
    private val preloader: InterstitialPreloader,
    private val adList: MutableList<AdUnitConfig>,
    private val adItem: AdUnitConfig,
    private val placementKey: String
) : AdLoadListener {

    override fun onAdLoaded(ad: Ad) {
        delegate.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(error: String) {
        // A non-ComponentActivity makes this cast throw; a null activity skips the delayed retry
        // entirely.
        val activity = activity as ComponentActivity?
        val retryDelay =
            preloader.configManager.getConfig()?.settings?.retryDelayMillis ?: 0

        if (retryDelay > 0) {
            activity?.lifecycleScope?.launch {
                // The wait is retryDelay, e.g. 3000 ms; the coroutine is cancelled with the
                // activity's lifecycle.
                delay(retryDelay)
                // adItem is removed before the call, so loadAdUnit receives the list without the
                // unit that just failed.
                adList.remove(adItem)
                preloader.loadAdUnit(
                    this@PreloadFailureListener.activity,
                    placementKey,
                    adList,
                    delegate
                )
            }
        } else {
            adList.remove(adItem)
            preloader.loadAdUnit(
                this@PreloadFailureListener.activity,
                placementKey,
                adList,
                delegate
            )
        }
    }
}
