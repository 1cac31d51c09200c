/*
 * Receives the result of a rewarded interstitial load for an AdUnitId. On success it attaches
 * paid-event tracking, stores the ad on the owner and notifies the optional callback. On failure
 * it relays the message and reports the error to AdController.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import app.ads.RetryLoadCallback
import app.ads.AdController
import app.ads.AdLoadCallback

class AdLoadCallbackWrapper(
    val owner: AdUnitId,
    callback: AdLoadCallback?,
    val activity: Activity,
) : RewardedInterstitialAdLoadCallback() {
    val callback: AdLoadCallback? = callback

    override fun onAdLoaded(p0: RewardedInterstitialAd) {
        super.onAdLoaded(p0)
        // Every paid event of this ad is tracked with the activity given at construction.
        p0.setOnPaidEventListener { adValue ->
            PaidAd(p0, adValue, activity).track()
        }
        // The loaded ad goes to the callback on owner, so it can be cached and shown.
        owner.ad = p0
        callback?.onAdLoaded(owner)
    }

    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        callback?.onAdFailedToLoad(p0.message)
        AdController.instance?.onLoadError(owner.id, p0)
    }
}
