/*
 * Handles a rewarded ad load for AdmobRewardedAd. Success stores the ad, tracks its paid events
 * and notifies the owner's callback. Failure clears the stored ad, relays the message and reports
 * to AdController.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ads.AdController

class AdmobRewardedLoadListener(
    val owner: AdmobRewardedAd,
    val activity: Activity,
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(p0: RewardedAd) {
        // The ad is stored before the callback runs, so the owner already holds it when notified.
        owner.rewardedAd = p0
        p0.setOnPaidEventListener { adValue ->
            PaidAd(p0, adValue, activity).track()
        }
        owner.callback?.onAdLoaded(owner)
    }

    override fun onAdFailedToLoad(p0: LoadAdError) {
        owner.rewardedAd = null
        owner.callback?.onLoadFailed(p0.message)
        AdController.instance?.onLoadError(owner.adUnitId, p0)
    }
}
