package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import ads.config.AdUnitConfig
import app.ads2.AdLoadCallbackWrapper
import app.ads2.AdUnitId
import config.TrackingConfig
import pn.AdsProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialLoader(context: Context) {
    private val adRepository = AdsProvider.getConfigManager(context)

    private val adsByUnitKey = HashMap<String, Any>()

    private val loadingKeys = LinkedHashSet<String>()
    /**
     * Tải quảng cáo theo key từ danh sách UID
     *
     * @param activity Activity hiện tại
     * @param unitKey Key của đơn vị quảng cáo
     * @param listUID Danh sách UID để tải
     * @param callback Callback khi tải quảng cáo thành công/thất bại
     */
    fun loadAdsByUnitKey(
        activity: Activity,
        unitKey: String,
        listUID: List<AdUnitConfig>,
        callback: AdLoadCallback?
    ) {
        // Only the first enabled config is tried; an empty list or one with none enabled fails at
        // once.
        val firstAvailableAd = listUID.firstOrNull { it.enabled }
            ?: run {
                callback?.onAdFailedToLoad("Ad was not configured")
                return
            }

        // Only AdMob configs produce an id; any other network reports the same not-configured
        // error.
        val admobId = when (AdNetwork.from(firstAvailableAd.network)) {
            AdNetwork.ADMOB -> {
                // Debug builds replace the configured unit with the fixed id; this throws if TrackingConfig.instance
                // is null.
                if(TrackingConfig.instance!!.isDebug){
                    AdUnitId("ca-app-pub-3940256099942544/5354046379")
                }else{
                    AdUnitId(firstAvailableAd.adUnitId)
                }
            }
            else -> { null }
        } ?: run {
            callback?.onAdFailedToLoad("Ad was not configured")
            return
        }

        // Wraps the caller's callback with the list and the chosen config so the loader can try
        // again after a failure.
        val cleanCallback:AdLoadCallback = RetryLoadCallback(callback,
            listUID,firstAvailableAd,  this@RewardedInterstitialLoader, activity,  unitKey)

        // The set keeps insertion order and holds each key once, however often it is requested.
        if(!loadingKeys.contains(unitKey)){
            loadingKeys.add(unitKey)
            Log.d("TAG::","loadAdsByUnitKey: add ${unitKey} to loading queue")
        }

        val mAdUnit = admobId.id

        // A blocked unit fails through the retry callback, not the raw one, and no request is
        // sent.
        if( AdController.getInstance()?.isBlocked(mAdUnit) == true){
            Log.d("TAG::","AdmobRewardInterstitialAds ad blocked: ${mAdUnit}")
            cleanCallback.onAdFailedToLoad("Unit ${mAdUnit} has blocked")
            return
        }

        Log.d("TAG::","AdmobRewardInterstitialAds load: $mAdUnit")


        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(activity, mAdUnit, adRequest,
            AdLoadCallbackWrapper(admobId,cleanCallback,activity))

    }
}
