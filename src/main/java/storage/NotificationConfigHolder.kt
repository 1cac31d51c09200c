/*
 * Opens the private preferences file PREF_NOTIFICATION_CONFIG lazily, on the first read of
 * prefs.value, and reuses it after that.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file that holds the daily notification config (key KEY_NOTIFICATION_CONFIG).
 */
class NotificationConfigHolder(@JvmField val context: Context) {

    val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
    }
}
