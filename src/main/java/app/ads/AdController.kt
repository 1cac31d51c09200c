/*
 * Records, in an in-memory set, the ad units whose load failed with code 1, so callers can check
 * isBlocked before requesting one; the set is lost with the process.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError

/**
 * Keeps the ad units that must not be requested again in this process: a unit refused as an
 * invalid request (code 1) stays blocked.
 */
class AdController {
    private val blocked = HashSet<String>()

    fun isBlocked(adUnitId: String): Boolean = blocked.contains(adUnitId)

    fun onLoadError(adUnitId: String, error: LoadAdError) {
        Log.d("AdController", "load error $adUnitId: ${error.code} ${error.message}")
        if (error.code == 1) {
            blocked.add(adUnitId)
        }
    }

    companion object {
        /**
         * The instance is created once when the companion loads and, being a val with a value, is
         * never null. The annotations let Java read AdController.instance or call getInstance().
         */
        @JvmField
        val instance: AdController? = AdController()

        @JvmStatic
        fun getInstance(): AdController? = instance
    }
}
