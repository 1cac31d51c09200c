package analytics

import android.content.Context

object EventLogger {

    /**
     * Sends an app event with its parameters to the app's analytics.
     */
    fun logEvent(context: Context, eventName: String, params: Map<String, String>? = null) {
        AnalyticsDispatcher(context).reportEvent(eventName, params?.let { HashMap(it) }, true)
    }
}
