package analytics

import android.content.Context
import config.TrackingConfig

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
        firebaseReporter.reportEvent(eventName, params, sendAppMetrica)

        // Only when the stored AppMetrica network is set and the caller allows it
        val isSendEventToAppMetrical =
            TrackingConfig.instance!!.appMetricaNetwork?.isNotEmpty() == true && sendAppMetrica

        // A null or empty appMetricaNetwork skips AppMetrica even when the caller allows it. A
        // null TrackingConfig.instance instead throws before Facebook is reached.
        if (isSendEventToAppMetrical) {
            appmetricaReporter.reportEvent(eventName, params, sendAppMetrica)
        }

        facebookReporter.reportEvent(eventName, params, sendAppMetrica)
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
