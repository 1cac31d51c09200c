/*
 * Adapts a receiver to a two-argument callback and, depending on kind, either reports a load
 * failure or forwards a load request.
 */
package app.ads5

import com.chartboost.sdk.internal.Model.CBError

// kind 0: onAdFailToLoad, kind 1: loadOpenRTBAd, any other kind: loadAdGet
internal class LoadAdRef(
    private val receiver: Any,
    private val kind: Int,
) : (Any, Any) -> Unit {

    /**
     * Kind 1 goes to openRtbLoader and every other kind to adGetLoader, each with its own
     * LoadAdLambda continuation.
     */
    fun forwardAd(adState: AdLoadState, loadParams: LoadParams) {
        when (kind) {
            1 -> (receiver as AdLoader).openRtbLoader.load(loadParams, LoadAdLambda(adState, receiver, 3))
            else -> (receiver as AdLoader).adGetLoader.load(loadParams, LoadAdLambda(receiver, adState, 1))
        }
    }

    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            // For kind 0, p1 is a String and p2 the impression error, and they are passed to
            // onAdFailToLoad in reverse order.
            0 -> (receiver as AdRequestState).onAdFailToLoad(p2 as CBError.CBImpressionError, p1 as String)
            1 -> forwardAd(p1 as AdLoadState, p2 as LoadParams)
            else -> forwardAd(p1 as AdLoadState, p2 as LoadParams)
        }
    }
}
