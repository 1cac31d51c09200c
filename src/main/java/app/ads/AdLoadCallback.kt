/*
 * Reports either the loaded unit or a failure message for one load.
 */
package app.ads

import app.ads2.AdUnitId

/** Result of loading one rewarded interstitial unit. */
interface AdLoadCallback {
    fun onAdLoaded(ad: AdUnitId)

    fun onAdFailedToLoad(error: String)
}
