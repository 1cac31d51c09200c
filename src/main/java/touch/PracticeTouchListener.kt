/*
 * Dims a button while a touch moves over the view and animates it back when the finger lifts or
 * the touch is cancelled.
 */
package touch

import android.content.Context
import android.view.MotionEvent
import android.view.View

/** While the information list is dragged the practice button fades back; it returns when the finger lifts. */
class PracticeTouchListener(val context: Context, val button: View) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The dimming is set at once on every move event; only the restore is animated.
            MotionEvent.ACTION_MOVE -> button.alpha = 0.4f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> button.animate().alpha(1f)
        }
        // The list still scrolls.
        return false
    }
}
