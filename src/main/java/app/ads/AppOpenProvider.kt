/*
 * Wraps the shared AppOpenManager kept in AppOpenManager.instance.
 */
package app.ads

import android.app.Activity
import ads.AppOpenManager

/** Gives the one AppOpenManager, creating it on first use. */
class AppOpenProvider private constructor(val appOpenManager: AppOpenManager) {
    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): AppOpenProvider {
            // The manager is built on the application, not the activity. Each call returns a new
            // wrapper around the same manager.
            val manager = AppOpenManager.instance ?: AppOpenManager(activity.application).also { AppOpenManager.instance = it }
            return AppOpenProvider(manager)
        }
    }
}
