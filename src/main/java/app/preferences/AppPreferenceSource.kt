/*
 * Opens the private AppSharePref file on the first read of prefs and reuses that instance
 * afterwards.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings file, AppSharePref. */
class AppPreferenceSource(val context: Context) {
    val prefs: SharedPreferences by lazy { context.getSharedPreferences("AppSharePref", Context.MODE_PRIVATE) }
}
