package app.ads5

import app.coroutines.Dispatcher
import kotlin.jvm.functions.Function4

internal object AdRendererFactory : Function4<VideoAsset, AdListener2, Dispatcher, AdUnitState?, AdRenderer> {
    override fun invoke(
        va: VideoAsset,
        l: AdListener2,
        d: Dispatcher,
        state: AdUnitState?
    ): AdRenderer =
        AdRenderer(va, l, state, d)
}
