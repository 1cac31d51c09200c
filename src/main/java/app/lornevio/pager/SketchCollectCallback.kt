/*
 * Serves as a two-argument callback whose mode selects one of two unrelated jobs. Mode 0 forwards
 * a category icon and its position to the LorneVioFragmentV2 icon update. Any other mode is an
 * accumulator step over a coroutine context that compares each element with the collecting context
 * held by a SafeCollector. The file-level suppression gives access to internal kotlinx.coroutines
 * types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lornevio.pager

import com.privivik.coloring.game.ui.lornevio.LorneVioFragmentV2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import model.CategoryIcon

/**
 * The type of target depends on mode: a LorneVioFragmentV2 for mode 0, and a SafeCollector
 * otherwise.
 */
class SketchCollectCallback(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (mode) {
            0 -> {
                val category = obj as CategoryIcon
                val position = (obj2 as Number).toInt()
                LorneVioFragmentV2.updateCategoryIcons(target as LorneVioFragmentV2, category, position)
                return Unit
            }
            // Counts matching context elements and checks that emissions come from the collecting coroutine
            else -> {
                // obj is the running count and obj2 is one element of the emitting context. The
                // element is looked up by its key in the collector's context.
                var count = (obj as Number).toInt()
                val element = obj2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as SafeCollector<*>).collectContext[key]
                // For the Job key, the emitting job is walked up through ScopeCoroutine parents
                // until it reaches the collecting job or a job of another type. Any stopping point
                // other than the collecting job means the emission came from a different
                // coroutine, and the call throws.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob = element as Job?
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParentJob = emissionParentJob.parent
                    }
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A matching Job adds one only when the collector's context actually holds a
                    // Job.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other mismatched element sets the count to Int.MIN_VALUE. Later increments
                // leave it far below zero, so the final total can no longer equal the context's
                // element count.
                if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
        }
    }
}
