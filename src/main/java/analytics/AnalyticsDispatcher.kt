package analytics

import android.content.Context
import com.facebook.internal.i_2

/**
 * Reporter impl.
 */
class AnalyticsDispatcher(val context: Context) : Reporter {
    /**
     * Each reporter is created lazily on first use, so nothing is built until an event is
     * reported.
     */
    private val firebaseLazy = lazy(ReporterFactory(this, 0))
    private val appmetricaLazy = lazy { AppMetricaReporter() }
    private val facebookLazy = lazy(ReporterFactory(this, 1))

    /**
     * Events always go to Firebase first and Facebook last. AppMetrica gets them only when the
     * stored network is present and non-empty and sendAppMetrica is true.
     */
    override fun reportEvent(eventName: String, params: HashMap<String, String>?, sendAppMetrica: Boolean) {
        i_2.y(firebaseReporter, eventName, params)

        // Only when the stored AppMetrica network is set and the caller allows it
        val isSendEventToAppMetrical =
            com.facebook.applinks.b_2.b!!.appMetricaNetwork?.isNotEmpty() == true && sendAppMetrica

        // A null or empty appMetricaNetwork skips AppMetrica even when the caller allows it. A
        // null b_2.b instead throws before Facebook is reached.
        if (isSendEventToAppMetrical) {
            i_2.y(appmetricaReporter, eventName, params)
        }

        i_2.y(facebookReporter, eventName, params)
    }

    /**
     * This is public so callers can reach the Firebase instance directly. The cast holds because
     * factory type 0 always yields a FirebaseReporter.
     */
    val firebaseReporter: FirebaseReporter
        get() = firebaseLazy.value as FirebaseReporter
    private val appmetricaReporter by appmetricaLazy
    private val facebookReporter by facebookLazy
}
