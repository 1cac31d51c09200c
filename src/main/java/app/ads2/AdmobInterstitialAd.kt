/*
 * Loads and shows an AdMob interstitial for one unit id, and skips the load when AdController
 * reports the unit as blocked. load hands the result to InterstitialLoadCallback. show needs both
 * a unit id and a loaded interstitialAd before it displays anything.
 */
package app.ads2

import android.app.Activity
import android.util.Log
import ads.core.Ad
import ads.core.AdCallback
import ads.core.AdLoadListener
import ads.FullScreenCallback
import app.ads.AdController
import app.ads.AdNetwork
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdmobInterstitialAd(val adUnitId: String?) : Ad {

    var interstitialAd: InterstitialAd? = null
    var adCallback: AdLoadListener? = null
    var showListener: AdCallback? = null

    override fun load(activity: Activity, callback: AdLoadListener): Ad {
        if (AdController.instance?.isBlocked(adUnitId.orEmpty()) == true) {
            Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement Unit $adUnitId has blocked")
            callback.onAdFailedToLoad("Unit $adUnitId has blocked")
        } else {
            adCallback = callback
            Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement Load ads $adUnitId")
            // With a null unit id nothing is requested, and the stored callback is not called
            // here.
            adUnitId?.let {
                InterstitialAd.load(activity,
                    it,
                    AdRequest.Builder().build(),
                    InterstitialLoadCallback(this, activity))
            }
        }
        // Returns this in both branches, so a caller can chain load with later calls.
        return this
    }

    override fun show(activity: Activity, listener: AdCallback) {
        if (adUnitId != null && interstitialAd != null) {
            interstitialAd?.show(activity)
            // The show listener and the full-screen callback are attached after show() is called
            // on the ad.
            showListener = listener
            interstitialAd?.fullScreenContentCallback =
                FullScreenCallback(this, activity)
        } else listener.onAdFailedToShow("Ad unavailable")
    }
}
