/*
 * Maps the listener's two outcomes to runnables. onLoaded runs action. onError logs the message at
 * debug level under the tag "RewardCallback" and then runs fallback.
 */
package ads

import android.util.Log
import app.ads.LoadedAdListener
import loaded.LoadedAd

/**
 * Result of a rewarded ad: the reward runs action; an ad that fails or is closed without the
 * reward runs fallback.
 */
class RewardCallback(private val action: Runnable, private val fallback: Runnable) : LoadedAdListener() {
    override fun onError(error: String) {
        Log.d("RewardCallback", "no reward: $error")
        fallback.run()
    }

    override fun onLoaded(ad: LoadedAd) {
        action.run()
    }
}
