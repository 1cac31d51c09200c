package analytics

import android.content.Context
import android.os.Bundle
import app.ads.ComponentProvider
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase event impl.
 */
class FirebaseReporter(val context: Context) : Reporter {
    /**
     * The analytics instance is obtained lazily from ComponentProvider on first access.
     */
    private val firebaseAnalyticsLazy = lazy { ComponentProvider(this, 7).invoke() as FirebaseAnalytics }

    val firebaseAnalytics: FirebaseAnalytics by firebaseAnalyticsLazy

    /**
     * Unlike the other reporters, there is no try/catch here. Any exception propagates to the
     * dispatcher and stops the remaining reporters for this event.
     */
    override fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean) {
        val bundle = Bundle()
        params?.forEach {
            bundle.putString(it.key, it.value)
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
