/*
 * Forwards an event to AppMetrica with params copied into a read-only map, or null when there are
 * none; any Exception is printed and dropped.
 */
package analytics

import io.appmetrica.analytics.AppMetrica

/**
 * AppMetrica Reporter
 */
class AppMetricaReporter : Reporter {

    override fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean) {
        try {
            val map = params?.let {
                it.toMap()
            }
            AppMetrica.reportEvent(eventName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
