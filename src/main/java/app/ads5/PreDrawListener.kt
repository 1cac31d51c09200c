/*
 * Pre-draw listener whose behaviour depends on kind. Kind 0 treats target as an ImpressionTracker
 * and starts its visibility check on the main dispatcher. Kind 1 delegates to S2.a, and any other
 * value delegates to w0_2.a, each with the cast target.
 */
package app.ads5

import android.view.ViewTreeObserver
import com.inmobi.media.S2
import com.vungle.ads.internal.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreDrawListener(
    val target: Any,
    val kind: Int
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * target must match kind, or the cast throws ClassCastException during drawing.
     */
    override fun onPreDraw(): Boolean = when (kind) {
        0 -> {
            val tracker = target as ImpressionTracker
            // the tracking coroutine is started only once
            if (tracker.visibilityJob == null) {
                tracker.visibilityJob = CoroutineScope(Dispatchers.Main).launch(CoroutineErrorHandler(0)) {
                    tracker.checkVisibility()
                }
            }
            // Returning true lets the current draw proceed.
            true
        }

        1 -> S2.a(target as S2)

        else -> w0_2.a(target as w0_2)
    }
}
