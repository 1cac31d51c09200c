/*
 * Keeps the session token, start time and per-type counters in memory; only sessionKey is read
 * from SharedPreferences, defaulting to 0.
 */
package app.ads5

import android.content.SharedPreferences

internal class SessionStore(
    private val prefs: SharedPreferences
) {
    var sessionToken: String? = null
    var sessionStartTime: Long = 0
    var interstitialCount = 0
    var rewardedCount = 0
    var bannerCount = 0
    var sessionKey: Int = prefs.getInt("session_key", 0)

    /**
     * Returns the counter for interstitial, rewarded or banner types, and 0 for any other type.
     */
    fun countFor(type: AdType): Int {
        return when (type) {
            InterstitialType -> interstitialCount
            RewardedType -> rewardedCount
            BannerType -> bannerCount
            else -> 0
        }
    }
}
