/*
 * Maps a network name from ad config to an enum entry, ignoring case: "AdMob" gives ADMOB, and
 * null gives null.
 */
package app.ads

enum class AdNetwork(val value: String) {
    ADMOB("admob"),
    MINTEGRAL("mintegral");

    companion object {
        /** The network named in an ad unit config; null for a name the app does not serve. */
        @JvmStatic
        fun from(name: String?): AdNetwork? = entries.firstOrNull { it.value.equals(name, ignoreCase = true) }
    }
}
