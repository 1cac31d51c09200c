/*
 * Checks that logEvent fans one event out to several reporters, each seen through its log tag
 * under Robolectric. The AppMetrica reporter must join only when TrackingConfig carries a network.
 */
package analytics

import config.TrackingConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import utils.logEvent

@RunWith(RobolectricTestRunner::class)
class AnalyticsDispatcherTest {
    @After
    fun tearDown() {
        // Resets the shared TrackingConfig singleton so a network set by one test does not reach
        // the next.
        TrackingConfig.instance = TrackingConfig()
        stopKoin()
    }

    /**
     * Collects, in log order, the tags of every log line whose message contains the event name.
     * The list then shows which reporters saw the event and in what order.
     */
    private fun reportersOf(event: String) = ShadowLog.getLogs().filter { event in it.msg }.map { it.tag }

    @Test
    fun eventReachesFirebaseAndFacebookAndAppMetricaOnlyWithItsNetwork() {
        val app = RuntimeEnvironment.getApplication()
        TrackingConfig.instance = TrackingConfig(appMetricaNetwork = "organic")
        logEvent(app, "with_network", mapOf("k" to "v"), sendAppMetrica = true)
        assertEquals(listOf("FirebaseAnalytics", "AppMetrica", "FacebookAppEvents"), reportersOf("with_network"))

        // The same call with sendAppMetrica still true but no network must drop only the
        // AppMetrica tag.
        TrackingConfig.instance = TrackingConfig()
        logEvent(app, "without_network", null, sendAppMetrica = true)
        assertEquals(listOf("FirebaseAnalytics", "FacebookAppEvents"), reportersOf("without_network"))
    }
}
