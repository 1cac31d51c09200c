/*
 * Events go only to the debug log under the tag "EventLogger". A null params map prints as {}.
 */
package analytics

import android.content.Context
import android.util.Log

object EventLogger {

    /**
     * Logs an app event with its parameters.
     */
    fun logEvent(context: Context, eventName: String, params: Map<String, String>? = null) {
        Log.d("EventLogger", "$eventName ${params.orEmpty()}")
    }
}
