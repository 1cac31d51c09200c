// Stand-in for the AppMetrica analytics SDK (not served here): activation and events go to the log.
package io.appmetrica.analytics

import android.content.Context
import android.util.Log

/**
 * Unlike the real SDK, nothing is activated or sent; calls only log.
 */
object AppMetrica {
    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        Log.d("AppMetrica", "activate ${config.apiKey}")
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        Log.d("AppMetrica", "event $eventName $attributes")
    }
}

class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
