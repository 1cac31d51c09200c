/*
 * Requests rewarded ads for placements named in the AdsProvider config and stores each loaded ad
 * in loadedAds under its unit key. The pending set is exposed as a field, so callers see which
 * keys are taken. onDone runs once on every path, including disabled or duplicate requests, so
 * callers can always continue.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads2.RewardedAdHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import loaded.LoadedAd
import pn.AdsProvider

/**
 * Loads rewarded ads by placement into loadedAds, keyed by unit key. A unit key stays in pending
 * from its request until it fails or its ad has been shown, so it is not requested twice.
 */
class RewardedManager(context: Context) {
    val configSource: AdsProvider = AdsProvider.get(context)
    val loadedAds = HashMap<String, RewardedAdHolder?>()
    @JvmField
    val pending = HashSet<String>()

    fun load(activity: Activity, placement: String, onDone: Runnable?) {
        val config = configSource.getConfig()
        val placementConfig = config?.placements?.get(placement)
        val unitKey = placementConfig?.adUnitId ?: ""
        if (placementConfig == null || !placementConfig.enabled || unitKey.isEmpty()) {
            Log.d(TAG, "load: $placement Placement not Enable")
            onDone?.run()
            return
        }
        val unit = config.adUnits?.get(unitKey)?.firstOrNull { it.enabled }
        // add returns false for a key already pending. A second load for the same unit key, while
        // the first is in flight or after it has loaded, returns at once.
        if (unit == null || !pending.add(unitKey)) {
            onDone?.run()
            return
        }
        Log.d(TAG, "load: $placement ${unit.adUnitId}")
        RewardedAd.load(activity, unit.adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                loadedAds[unitKey] = RewardedAdHolder(LoadedAd(unit.adUnitId, ad), ad)
                onDone?.run()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(TAG, "load: $placement failed: ${loadAdError.message}")
                // Removing the key on failure lets a later load try the unit again; after a
                // success the key stays.
                pending.remove(unitKey)
                onDone?.run()
            }
        })
    }

    companion object {
        private const val TAG = "RewardedAds"
    }
}
