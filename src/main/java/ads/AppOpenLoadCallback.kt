/*
 * Handles the result of one app open ad request. On success it stores the ad and its load time in
 * the AppOpenManager, attaches paid-event tracking and passes the ad on. On failure it hands the
 * load error message to the callback as an exception.
 */
package ads

import android.util.Log
import app.ads.LoadCallback
import app.ads2.PaidAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(
    private val manager: AppOpenManager,
    private val callback: LoadCallback?,
    private val adUnitId: String
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        ad.setOnPaidEventListener { PaidAd(ad, it, manager.application).track() }
        manager.loadTime = Date().time
        callback?.onSuccess(ad)
        Log.d("TAG::", "onAdLoaded: Open ads " + adUnitId + " ")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback?.onFailure(NullPointerException("Load ad error " + loadAdError.message))
        Log.d("TAG::", "onAdFailedToLoad: Open ads " + loadAdError.message + " ")
    }
}
