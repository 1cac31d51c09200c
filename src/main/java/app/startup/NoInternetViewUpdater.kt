package app.startup

import android.view.View
import analytics.EventLogger
import com.privivik.coloring.game.MainActivity

/**
 * Mode 0 hides the no-internet layout; any other mode logs the event and shows it.
 */
class NoInternetViewUpdater(
    private val mode: Int,
    private val activity: MainActivity,
) : java.lang.Runnable {
    /**
     * A null binding or layout makes the visibility change a no-op.
     */
    override fun run() {
        when (mode) {
            0 -> activity.binding?.layoutNoInternet?.root?.visibility = View.GONE
            else -> {
                // Logged on every show, so repeated losses log repeatedly.
                EventLogger.logEvent(activity, "no_internet_dialog_show")
                activity.binding?.layoutNoInternet?.root?.visibility = View.VISIBLE
            }
        }
    }
}
