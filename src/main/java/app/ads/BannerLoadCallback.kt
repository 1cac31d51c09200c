/*
 * Retries a failed banner with the next candidate. On failure it removes the failed AdUnitConfig
 * from the shared list and calls TaggedHolder.showNativeAd again with the rest, optionally after a
 * configured delay. Success goes unchanged to the delegate.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.config.AdUnitConfig
import androidx.lifecycle.lifecycleScope
import app.holder.LifecycleActivity
import app.holder.TaggedHolder
import h6.BannerCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.SortKeySelector
import pn.AdsProvider

class BannerLoadCallback(
    val delegate: BannerCallback?,
    val activity: Activity,
    val banners: MutableList<AdUnitConfig>,
    val bannerItem: AdUnitConfig,
    val bannerLoader: TaggedHolder,
    val placementKey: String,
    val backupKey: String,
    val container: ViewGroup
) : BannerCallback {
    override fun onAdLoaded(banner: View) {
        delegate?.onAdLoaded(banner)
    }

    override fun onAdFailed() {
        // The activity must be a LifecycleActivity, or this cast throws ClassCastException.
        val owner = activity as LifecycleActivity?
        val delay = AdsProvider.get(activity).getConfig()?.settings?.bannerRetryDelay ?: 0
        if (delay > 0) {
            if (owner != null) {
                // Try the next banner in the list after the configured delay
                owner.lifecycleScope.launch {
                    delay(SortKeySelector.current() + delay)
                    // Each failure shortens the list by one entry before the next attempt.
                    banners.remove(bannerItem)
                    bannerLoader.showNativeAd(activity, placementKey, backupKey, banners, container, delegate)
                }
            }
        } else {
            banners.remove(bannerItem)
            bannerLoader.showNativeAd(activity, placementKey, backupKey, banners, container, delegate)
        }
    }
}
