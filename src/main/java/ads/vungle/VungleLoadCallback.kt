/*
 * Acts as the AdInitCallback that turns the initializer's outcome into work on the given adapter.
 * On failure it logs the error and passes it to onFailure on b(adapter). On success it builds a
 * RewardedAd for the placement and hands it to f. It then sets the adapter as listener on
 * c(adapter), adds a user id if d(adapter) has one, and starts the load.
 */
package ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.RewardedAd

class VungleLoadCallback(
    private val adapter: VungleMediationAdapter,
    private val context: Context,
    private val placementId: String
) : AdInitCallback {
    override fun onInitFailed(error: AdError) {
        Log.w(com.google.ads.mediation.vungle.VungleMediationAdapter.TAG, error.toString())
        com.google.ads.mediation.vungle.VungleMediationAdapter.b(adapter)
            .onFailure(error)
    }

    override fun loadAd() {
        val instance = RewardedAd(
            context,
            placementId,
            com.google.ads.mediation.vungle.VungleMediationAdapter.a(adapter)
        )
        com.google.ads.mediation.vungle.VungleMediationAdapter.f(adapter, instance)
        com.google.ads.mediation.vungle.VungleMediationAdapter.c(adapter).setAdListener(adapter)
        // TextUtils.isEmpty is true for both null and "", so setUserId runs only for a non-empty
        // value.
        if (!TextUtils.isEmpty(
                com.google.ads.mediation.vungle.VungleMediationAdapter.d(
                    adapter
                )
            )
        ) {
            com.google.ads.mediation.vungle.VungleMediationAdapter.c(adapter).setUserId(
                com.google.ads.mediation.vungle.VungleMediationAdapter.d(adapter)
            )
        }
        // Called last, so the listener and any user id are set before loading begins.
        com.google.ads.mediation.vungle.VungleMediationAdapter.c(adapter).load(null)
    }
}
