/*
 * A nullable process-wide slot holds the active config; @JvmField makes it a plain static field
 * for Java, and readers must handle null before it is assigned.
 */
package config

/** Tracking settings the app starts with; a dev key or network left null switches that tracker off. */
class TrackingConfig(
    val appsFlyerDevKey: String? = null,
    val appMetricaNetwork: String? = null,
    val isDebug: Boolean = false,
    val testMode: Boolean = false,
) {
    companion object {
        /** The config in use, set first thing by MainApplication. */
        @JvmField
        var instance: TrackingConfig? = null
    }
}
