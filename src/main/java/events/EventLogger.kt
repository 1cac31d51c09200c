/*
 * Writes each event name to the debug log under the EventLogger tag.
 */
package events

import android.app.Activity
import android.util.Log

object EventLogger {
    @JvmStatic
    fun logEvent(activity: Activity, name: String) {
        Log.d("EventLogger", name)
    }
}
