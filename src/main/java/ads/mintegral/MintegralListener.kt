/*
 * Forwards Mintegral interstitial events to the listeners held on the owning
 * MintegralInterstitialAd. It reads them when each event fires, so listeners set after
 * construction still get calls. Resource load success and failure go to the load listener; show,
 * close and show failure go to the show callback, tagged with the Mintegral network. Every other
 * event is only logged.
 */
package ads.mintegral

import android.util.Log
import app.ads.AdNetwork
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

class MintegralListener(val ad: MintegralInterstitialAd) : NewInterstitialListener {

    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        // Loaded is signalled on resource load success; campaign load success below is only
        // logged.
        ad.loadListener?.onAdLoaded(ad)
        Log.d("MintegralInterstitial", "onResourceLoadSuccess: ")
    }

    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        Log.d("MintegralInterstitial", "onResourceLoadFail: $message")
        // A null SDK message becomes an empty string because the callback takes a non-null one.
        ad.loadListener?.onAdFailedToLoad(message ?: "")
    }

    override fun onAdShow(ids: MBridgeIds?) {
        ad.showListener?.onAdShowed(AdNetwork.MINTEGRAL)
        Log.d("MintegralInterstitial", "onAdShow: ")
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        // Closing reports a dismissal; the reward-carrying close below only logs.
        ad.showListener?.onAdDismissed(AdNetwork.MINTEGRAL)
        Log.d("MintegralInterstitial", "onAdClose: ")
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        ad.showListener?.onAdFailedToShow(message ?: "")
        Log.d("MintegralInterstitial", "onShowFail: $message")
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onAdClicked: ")
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onVideoComplete: ")
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onEndcardShow: ")
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onLoadCampaignSuccess: ")
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
        Log.d("MintegralInterstitial", "onAdCloseWithNIReward: ")
    }
}
