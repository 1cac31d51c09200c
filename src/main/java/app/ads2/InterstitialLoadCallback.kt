/*
 * Handles the result of loading an interstitial by writing into the AdmobInterstitialAd that owns
 * it. The loaded ad is stored on success and cleared on failure. The owner's adCallback and
 * AdController are told in either case, and a loaded ad reports paid events through PaidAd.
 */
package app.ads2

import android.app.Activity
import android.util.Log
import app.ads.AdController
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val owner: AdmobInterstitialAd, val activity: Activity) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Clearing this first means the owner holds no ad before its callback learns of the
        // failure.
        owner.interstitialAd = null
        Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdsFailed  " + owner.adUnitId + " - " + loadAdError.code + " - " + loadAdError.message)
        owner.adCallback?.onAdFailedToLoad(loadAdError.message)
        val adController = AdController.instance
        if (adController != null) {
            // A null adUnitId is passed to AdController as an empty string by orEmpty.
            adController.onLoadError(owner.adUnitId.orEmpty(), loadAdError)
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdsLoaded " + owner.adUnitId)
        owner.interstitialAd = interstitialAd
        // Every paid event makes a new PaidAd with the value and the activity, then tracks it.
        interstitialAd.setOnPaidEventListener { PaidAd(interstitialAd, it, activity).track() }
        // The ad is stored before this call, so the callback can read owner.interstitialAd at
        // once.
        owner.adCallback?.onAdLoaded(owner)
    }
}
