/*
 * Creates a new context-bound ad component on each invoke. Indices 0 to 3 select specific
 * managers, and any other index yields a RewardedInterstitialLoader.
 */
package app.ads

import android.content.Context
import callbacks.Callback

/**
 * Creates the context-bound component selected by [index].
 */
class ServiceFactory(
    private val context: Context,
    private val index: Int
) : Callback {
    override fun invoke(): Any = when (index) {
        0 -> InterstitialPreloader(context)
        1 -> BannerManager(context)
        2 -> AdCache(context)
        3 -> RewardedManager(context)
        else -> RewardedInterstitialLoader(context)
    }
}
