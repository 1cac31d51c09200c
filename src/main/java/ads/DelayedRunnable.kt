/*
 * Wraps a runnable: kind 0 reposts it 100 ms later on the calling thread's looper, while other
 * kinds run it at once and log any exception instead of throwing it.
 */
package ads

import android.os.Handler
import utils.ViewUtils

class DelayedRunnable(private val delegate: Runnable, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Handler().postDelayed(delegate, 100)
            else -> try {
                delegate.run()
            } catch (exc: Exception) {
                ViewUtils.logError("Executor", "Background execution failure.", exc)
            }
        }
    }
}
