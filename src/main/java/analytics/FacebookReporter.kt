/*
 * Sends each event to the Facebook app events logger as a Bundle of string extras. The logger is
 * created from the stored context on first use.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Facebook reporter
 */
class FacebookReporter(val context: Context) : Reporter {
    private val appEventsLoggerLazy = lazy { AppEventsLogger.newLogger(context) }

    private val appEventsLogger by appEventsLoggerLazy

    override fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean) {
        try {
            val bundle = Bundle()
            params?.forEach {
                bundle.putString(it.key, it.value)
            }
            appEventsLogger.logEvent(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
