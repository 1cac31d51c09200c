package app.ads2

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** An ad unit id to request, and the ad loaded for it. */
class AdUnitId(val id: String) {
    var ad: RewardedInterstitialAd? = null
}
