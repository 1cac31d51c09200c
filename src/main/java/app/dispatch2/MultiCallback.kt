/*
 * Routes ViewPager2 page events to one consumer, chosen by kind, and casts target to the type that
 * kind expects. Kind 0 refreshes a PageLifecycleEnforcer on selection and scroll-state changes.
 * Kind 1 fans every event out to a callback list. Kind 2 syncs the artworks mode switch and logs
 * an event. Kind 3 posts an onboarding task. Kind 4 passes the selected position to a function,
 * and kind 5 forwards scroll offsets. An event whose method has no branch for the kind is ignored.
 */
package app.dispatch2

import androidx.viewpager2.widget.ViewPager2
import app.collections.CollectionUtils
import app.databinding.ArtworksBinding
import app.databinding.OnboardingBinding
import utils.logEvent
import app.functions.OneArgFunction
import app.indicator.PageScrollListener
import app.nav.DispatchTask
import com.privivik.coloring.game.ui.artworks.ArtworksFragment
import com.privivik.coloring.game.ui.onboarding.OnboardingFragment
import java.util.ArrayList
import java.util.ConcurrentModificationException

// Page callback whose behaviour depends on [kind]; kind 1 forwards every event to a list of callbacks.
class MultiCallback(val target: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    /**
     * The no-argument form is a kind-1 fan-out over an empty ArrayList with capacity 3, so nothing
     * is forwarded until callbacks are put into that list.
     */
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 1)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> (target as PageLifecycleEnforcer).updateLifecycle(false)
            1 -> try {
                for (it in target as List<ViewPager2.OnPageChangeCallback>) it.onPageScrollStateChanged(state)
            } catch (e: ConcurrentModificationException) {
                // A callback that adds to or removes from the list mid-loop makes the iterator
                // fail. That exception is rethrown as IllegalStateException with the original kept
                // as its cause.
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            1 -> try {
                for (it in target as List<ViewPager2.OnPageChangeCallback>) it.onPageScrolled(position, positionOffset, positionOffsetPixels)
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            // Kind 5 passes the offset first and the position second, the reverse of the
            // callback's own argument order.
            5 -> (target as PageScrollListener).onScrolled(positionOffset, position)
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> (target as PageLifecycleEnforcer).updateLifecycle(false)
            1 -> try {
                for (it in target as List<ViewPager2.OnPageChangeCallback>) it.onPageSelected(position)
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> when (position) {
                // Position 0 unchecks the switch and logs the fill event. Every other position,
                // including any third page, checks it and logs the draw event.
                0 -> {
                    val frag = target as ArtworksFragment
                    (frag.binding!! as ArtworksBinding).modeSwitch.isChecked = false
                    frag.logEvent("osv_fill_artwork", null)
                }
                else -> {
                    val frag = target as ArtworksFragment
                    (frag.binding!! as ArtworksBinding).modeSwitch.isChecked = true
                    frag.logEvent("osv_draw_artwork", null)
                }
            }
            3 -> {
                target as OnboardingFragment
                // If the adapter is null, or getOrNull gives null for this position, the method
                // returns without posting anything.
                val onboardingItem = target.adapter?.getOnboardingItems()?.let { CollectionUtils.getOrNull(position, it) } ?: run { return }
                (target.binding!! as OnboardingBinding).root.post(
                    DispatchTask(onboardingItem, target, position, 10)
                )
            }
            // Kind 4 reacts only to selection, so scroll events pass it by.
            4 -> (target as OneArgFunction).invoke(position)
        }
    }
}
