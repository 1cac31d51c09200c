/*
 * Runs the wrapped Runnable when run; mode 0 skips a null callback, every other mode requires a
 * non-null one, and mode 2 also logs first.
 */
package app.ads

import android.util.Log

class CallbackRunnable(
    val callback: Runnable?,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> callback?.run()
            1, 3, 4 -> callback!!.run()
            2 -> {
                Log.d("TAG::", "initMobileAds success: ")
                callback!!.run()
            }
            else -> {
                callback!!.run()
            }
        }
    }
}
