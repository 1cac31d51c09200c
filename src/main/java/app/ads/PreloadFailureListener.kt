package app.ads

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.holder.HolderActivity
import ads.config.AdUnitConfig
import ads.core.AdLoadListener
import ads.core.Ad
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.SortKeySelector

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

    /**
     * Each failure drops the failed unit from adList and retries with the rest, so the list
     * shrinks by one per attempt.
     */
    override fun onAdFailedToLoad(error: String) {
        // A non-HolderActivity makes this cast throw; a null activity skips the delayed retry
        // entirely.
        val activity = activity as HolderActivity?
        val retryDelay =
            preloader.remoteConfig.getConfig()?.settings?.retryDelayMillis ?: 0

        if (retryDelay > 0) {
            activity?.lifecycleScope?.launch {
                val currentTime: Long = SortKeySelector.instance.next()
                // The wait is the value from SortKeySelector plus retryDelay, e.g. 0 plus 3000
                // gives 3000 ms; the coroutine is cancelled with the activity's lifecycle.
                delay(currentTime + retryDelay)
                adList.remove(adItem)
                preloader.loadAdUnit(
                    this@PreloadFailureListener.activity,
                    placementKey,
                    adList,
                    delegate
                )
            }
        } else {
            // A retry delay of zero or less, or a missing config, retries immediately.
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
