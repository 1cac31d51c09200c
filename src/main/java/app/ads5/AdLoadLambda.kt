/*
 * Runs one step of an ad load against an AdLoadScope, with the constructor's integer picking the
 * step. Code 1 and any value other than 0 or 2 check the scope's error: with none they run a new
 * instance coded 0 or 2 on the same scope, otherwise an AdLoadHandler coded 0 or 1. Code 0 stores
 * the loaded unit and submits its assets to the coordinator's dispatcher. Code 2 stores it, may
 * pre-cache its files, and finishes the load as a success.
 */
package app.ads5

import java.util.concurrent.atomic.AtomicInteger

internal class AdLoadLambda(
    private val ad: AdLoadState,
    private val task: AdLoader,
    private val type: Int
) : (AdLoadScope) -> Unit {
    /**
     * Takes the same values with the loader before the state and forwards them in the primary
     * order; case 1 builds its code-0 step this way.
     */
    constructor(task: AdLoader, adState: AdLoadState, kind: Int) : this(
        adState, task, kind
    )

    fun handle(scope: AdLoadScope) {
        // 0 and 2 handle a loaded unit; 1 and 3 choose between the success and failure handlers
        when (type) {
            0 -> {
                task.cacheUnit(ad.adId, scope.adUnit)
                ad.adUnit = scope.adUnit
                val tag = task.traits.adTypeTraitsName
                val exec = task.coordinator
                val unit = ad.adUnit
                if (unit != null) {
                    val request = AdLoadCallback(exec, ad, unit, task, task)
                    // The dispatcher's cancel runs before this unit's assets are submitted at
                    // normal priority with a new counter starting at zero.
                    exec.dispatcher.cancel()
                    exec.dispatcher.submit(
                        RequestPriority.NORMAL,
                        unit.assets,
                        AtomicInteger(),
                        request,
                        tag
                    )
                }
            }

            1 -> {
                val bind = AdLoadLambda(task, ad, 0)
                val map = AdLoadHandler(0, task, ad)
                val result = scope.error
                if (result == null) {
                    bind.invoke(scope)
                } else {
                    map.invoke(scope, result)
                }
            }

            2 -> {
                val next = scope.adUnit
                ad.adUnit = next
                val finalUnit = ad.adUnit
                if (finalUnit != null && finalUnit.isPreloadable) {
                    val asset = finalUnit.primaryUrl
                    val fallback = if (finalUnit.fallbackUrl != null) {
                        finalUnit.fallbackUrl
                    } else {
                        ""
                    }
                    // A missing primary or fallback URL is passed as an empty string.
                    task.fileCache.cache(asset ?: "", fallback ?: "", false, null)
                }
                task.cacheUnit(ad.adId, next)
                ad.adUnit = next
                task.finish(ad, AdResult.FINISH_SUCCESS)
            }

            else -> {
                val bind = AdLoadLambda(ad, task, 2)
                val map = AdLoadHandler(1, task, ad)
                val result = scope.error
                if (result == null) {
                    bind.invoke(scope)
                } else {
                    map.invoke(scope, result)
                }
            }
        }
    }

    override fun invoke(scope: AdLoadScope) {
        handle(scope)
    }
}
