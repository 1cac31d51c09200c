/*
 * Builds one of six dependency objects on demand, with kind choosing the branch. Each branch casts
 * source and extra to the types it expects and pulls lazily held or provided parts from them.
 * Every invoke makes a new object. A source or extra of the wrong type fails with
 * ClassCastException.
 */
package app.ads5

import android.content.Context
import cache.Cache
import cache.CacheBuilder
import cache.CacheSpec
import com.facebook.internal.i0_2
import factory.CacheFactory
import java.util.concurrent.atomic.AtomicReference
import scope.AdScope
import supplier.CacheSetter

// kind selects which dependency is built from source and extra
internal class ComponentFactory(
    private val kind: Int,
    private val source: Any,
    private val extra: Any,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Kind 0 needs an AdsComponent source and a ComponentProvider extra, and the
                // provider is called at build time.
                val component = source as AdsComponent
                LoadDependencies(
                    component.networkService(),
                    component.configHolder.value as ConfigHolder,
                    component.fileCache(),
                    component.requestBodyBuilder(),
                    component.tempFileDownloadHelper.value as TempFileDownloadHelper,
                    (extra as ComponentProvider).provide(),
                )
            }
            1 -> {
                val component = source as AdsComponent
                // Kind 1 needs a BidStore extra, and its snapshot is read once on each invoke.
                RenderDependencies(
                    component.uiPoster(),
                    component.requestBodyBuilder(),
                    component.networkService(),
                    component.timeSource(),
                    component.identity(),
                    (extra as BidStore).snapshot(),
                )
            }
            // The source must be a function taking a ComponentOwner; its result, which may be
            // null, is wrapped in a fresh AtomicReference.
            2 -> AtomicReference<Any?>((source as (ComponentOwner) -> Any?)(extra as ComponentOwner))
            3 -> {
                val module = source as LoaderModule
                // adTraits and fileCache are reached through the LoaderComponents cast, while the
                // tracker, cache store, mediation tracker and time source are read from
                // components.sdk directly.
                LoaderState(
                    (module.components as LoaderComponents).adTraits(),
                    (module.components as LoaderComponents).fileCache(),
                    extra as BidType,
                    module.components.sdk.impressionTracker.value,
                    module.components.sdk.cacheStore.value,
                    module.scope as AdScope,
                    module.components.sdk.mediationTracker.value,
                    module.components.sdk.timeSource(),
                )
            }
            4 -> {
                val component = source as ServicesComponent
                val builder = CacheBuilder(component.context as Context)
                val factory = (component.cacheFactoryProvider as () -> Any)() as CacheFactory
                // setters are only allowed before the builder has been built
                i0_2.k(!builder.built)
                builder.cacheFactorySupplier = CacheSetter(factory, 1)

                val spec = (component.cacheSpecProvider as () -> Any)() as CacheSpec
                i0_2.k(!builder.built)
                builder.cacheSpecSupplier = CacheSetter(spec, 2)

                // built is set only after both suppliers are assigned, so Cache(builder) receives
                // a builder that already carries the factory and the spec.
                i0_2.k(!builder.built)
                builder.built = true
                val cache = Cache(builder)

                val listener = extra as Callback2
                // The listener is added after construction, so it is registered on this Cache
                // instance.
                cache.listeners.add(listener)

                cache
            }
            else -> {
                // Any kind outside 0 to 4, negatives included, builds a SettingsProvider, and here
                // extra must be an AdsComponent that supplies identity.
                val component = source as AndroidComponent
                SettingsProvider(
                    component.context,
                    component.settings.value as Settings,
                    component.storage.value as Storage,
                    (extra as AdsComponent).identity(),
                )
            }
        }
    }
}
