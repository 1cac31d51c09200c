/*
 * Each call to invoke builds or fetches one object, chosen by the index fixed at construction.
 * Indices 0 to 6 map to fixed components, and any other index returns the current time in
 * milliseconds as a Long.
 */
package app.ads

import android.os.Handler
import ads.AppOpenManager
import ads.ConsentHelper
import analytics.AppMetricaReporter
import callbacks.Callback
import o6.ConfigContainer
import registry.ServiceRegistry
import service.RegisteredService

/**
 * Creates the component selected by [index].
 */
class AppModuleFactory(private val index: Int) : Callback {
    override fun invoke(): Any = when (index) {
        0 -> ConsentHelper()
        1 -> HashMap<Any, Any>()
        2 -> {
            val manager = AppOpenManager.instance
            // AppOpenManager.instance must already be set before index 2 is invoked, or the
            // non-null assertion throws NullPointerException.
            manager!!
        }
        3 -> {
            Handler()
        }
        // The registry lookup must return a RegisteredService, or the cast throws; the result is
        // whatever its provide() returns.
        4 -> (ServiceRegistry.getInstance().get(RegisteredService::class.java) as RegisteredService).provide()
        5 -> ConfigContainer()
        6 -> AppMetricaReporter()
        else -> System.currentTimeMillis()
    }
}
