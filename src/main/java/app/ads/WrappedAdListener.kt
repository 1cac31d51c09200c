package app.ads

import ads.config.AdUnitConfig
import android.content.Context
import android.view.View
import adview.BannerCallback

/**
 * Wraps the caller's [BannerCallback] with
 * house-keeping logic shared across all callers:
 * - [onViewAttached] forwards the view and stores it in the owner's view cache.
 * - [onCleanup] removes [adConfig] from [adList] and continues the
 *   waterfall via [BannerManager.loadAdFromProvider].
 * Both clear [placementKey] from the owner's loading placements.
 *
 * @property callback Caller's callback, also handed on to the next load.
 * @property context  Forwarded to [BannerManager.loadAdFromProvider].
 */
class WrappedAdListener(
    private val callback: BannerCallback?,
    private val owner: BannerManager,
    private val placementKey: String,
    private val adList: MutableList<AdUnitConfig>,
    private val adConfig: AdUnitConfig,
    private val context: Context,
    private val adUnitKey: String
) : BannerCallback {

    override fun onViewAttached(view: View?) {
        callback?.onViewAttached(view)
        // A null view makes this cast throw after the caller's callback has run, leaving
        // placementKey in loadingPlacements.
        owner.viewCache[placementKey] = view as View
        owner.loadingPlacements.remove(placementKey)
    }

    /**
     * The placement is cleared before the next provider is tried.
     */
    override fun onCleanup() {
        owner.loadingPlacements.remove(placementKey)
        // adList is the caller's list, so the removal is visible to it and to every later attempt.
        adList.remove(adConfig)
        owner.loadAdFromProvider(context, adUnitKey, placementKey, adList, callback)
    }
}
