package app.ads2

import com.google.android.gms.ads.rewarded.RewardedAd
import loaded.LoadedAd

/** A loaded rewarded ad in the rewarded pool. */
class RewardedAdHolder(val adInfo: LoadedAd?, val rewardedAd: RewardedAd?)
