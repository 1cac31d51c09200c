/*
 * Function object that builds an InterstitialEventHandler from the ad unit, ad type, request
 * dispatcher and impression callback of a RenderContext.
 */
package app.ads5

object ImpressionBuilder : Function1<RenderContext, InterstitialEventHandler> {
    override fun invoke(impressionDependency: RenderContext): InterstitialEventHandler =
        InterstitialEventHandler(
            impressionDependency.adUnit,
            impressionDependency.adType,
            impressionDependency.requestDispatcher,
            impressionDependency.impressionCallback
        )
}
