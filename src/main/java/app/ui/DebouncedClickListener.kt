/*
 * Wraps a click action so that clicks within 500 ms of the last accepted click are dropped, timed
 * with the elapsed-realtime clock.
 */
package app.ui

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val onClickAction: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val intervalMillis: Long = 500L

    override fun onClick(view: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < intervalMillis) {
            return
        }
        // Only accepted clicks restart the window, so dropped taps never extend it.
        lastClickTime = currentTime
        onClickAction.invoke(view)
    }
}
