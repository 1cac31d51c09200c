package config

/** Build-wide tracking switches; instance is set by MainApplication at start. */
class TrackingConfig {
    val isDebug: Boolean = false

    companion object {
        @JvmField
        var instance: TrackingConfig? = null
    }
}
