/*
 * A zero-argument function that builds one object, chosen by index, from four untyped slots. Index
 * 0 gives a NetworkService, 1 an AdLoader, 2 an SdkInitializer, and any other index calls source
 * as a three-argument function. Each slot is cast to the type its branch needs, so a slot of the
 * wrong type throws ClassCastException only when invoke runs. Every call constructs a new object.
 */
package app.ads5

import utils.ViewUtils

// index selects which service this factory builds
internal class ServiceFactory(
    val source: Any?,
    val holder: Any?,
    val context: Any?,
    val owner: Any?,
    val index: Int
) : () -> Any? {

    /**
     * Takes context first and moves it into the primary constructor's third slot. The chosen index
     * must still have casts that match the holder passed in.
     */
    constructor(
        context: AppContext,
        source: Any?,
        holder: Components,
        owner: Any?,
        index: Int
    ) : this(source, holder, context, owner, index)

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // After this cast, source stays smart-cast to ContextHolder, which is why
                // networkExecutor below needs no second cast.
                val executor = (source as ContextHolder).scheduledExecutor()
                val settings = (holder as Registry).settings
                val appInfo = holder.appInfo()
                val deviceInfo = holder.deviceInfo()
                val mainHandler = (context as AppContext).handler()
                val dispatcher = source.networkExecutor
                val authProvider = (owner as ProviderHolder).provider()
                NetworkService(executor, settings, appInfo, deviceInfo, mainHandler, dispatcher, authProvider)
            }
            1 -> {
                // The local name shadows the context property, so the property is reached through
                // this.context.
                val context = (this.context as AppContext).context
                val executor = (source as ContextHolder).scheduledExecutor()
                val sdkInit = (holder as Components).sdkInitializer
                val tracker = holder.tracker
                val scope = (owner as Registry).scope()
                AdLoader(context, executor, sdkInit, tracker, scope)
            }
            2 -> {
                val context = (this.context as AppContext).context
                val preferences = (this.context as AppContext).preferences()
                val mainHandler = (this.context as AppContext).handler()
                val options = (source as Registry).options
                val reference = source.reference()
                val mediaStore = source.mediaStore
                val vastCache = source.vastCache()
                val frameMetrics = source.frameMetrics
                val adInfoProvider = source.adInfoProvider
                val fontLoader = ViewUtils.createLazy(DeferredFactory(source, 8))
                val appToken = (holder as Components).appToken
                val logger = holder.logger
                val appInfo = source.appInfo()
                val interceptor = holder.interceptor
                val scope = source.scope()
                // Here owner must be an OmsdkHolder, whereas index 0 casts it to ProviderHolder
                // and index 1 to Registry.
                val omsdk = (owner as OmsdkHolder).omsdk()
                SdkInitializer(
                    context, preferences, mainHandler, options, reference, mediaStore,
                    vastCache, frameMetrics, adInfoProvider, fontLoader, appToken,
                    logger, appInfo, interceptor, scope, omsdk
                )
            }
            else -> (source as (VideoAsset, AdLoadCallback, AdUnitState) -> RandomAccessFileWrapper).invoke(
                holder as VideoAsset,
                context as AdLoadCallback,
                owner as AdUnitState
            )
        }
    }
}
