/*
 * Logs each event to Firebase Analytics and copies every param into a Bundle as a string. Unlike
 * the AppMetrica and Facebook reporters it catches nothing, so failures reach the caller.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase event impl.
 */
class FirebaseReporter(val context: Context) : Reporter {
    /**
     * The analytics instance is obtained lazily on first access.
     */
    private val firebaseAnalyticsLazy = lazy { FirebaseAnalytics.getInstance(context) }

    val firebaseAnalytics: FirebaseAnalytics by firebaseAnalyticsLazy

    override fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean) {
        val bundle = Bundle()
        params?.forEach {
            bundle.putString(it.key, it.value)
        }

        // A null params map still logs the event, with an empty Bundle.
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
