/*
 * A four-argument function that builds an AdRenderer, moving the nullable state ahead of the
 * dispatcher to match the renderer's argument order.
 */
package app.ads5

import app.coroutines.Dispatcher
import kotlin.jvm.functions.Function4

internal object AdRendererFactory : Function4<VideoAsset, LoadedAdListener, Dispatcher, AdUnitState?, AdRenderer> {
    override fun invoke(
        va: VideoAsset,
        l: LoadedAdListener,
        d: Dispatcher,
        state: AdUnitState?
    ): AdRenderer =
        AdRenderer(va, l, state, d)
}
