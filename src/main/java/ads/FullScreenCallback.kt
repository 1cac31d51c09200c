/*
 * Routes the full-screen events of one ad to one of four receivers chosen by an integer kind. The
 * secondary constructors fix the kind for the interstitial and mediation cases, while the app open
 * manager builds kind 0 with the activity as context and itself as target. Each callback casts
 * context and target according to kind, so a mismatched pair fails with a cast error only when an
 * event arrives.
 */
package ads

import android.app.Activity
import android.util.Log
import app.ads.LoadedAdListener
import app.ads.AdNetwork
import app.ads2.AdmobInterstitialAd
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import events.EventLogger

/**
 * Kind selects the behaviour: 0 app open manager, 1 AdmobInterstitial, 2 LoadedAdListener, 3 mediation
 * adapter; target and context are cast to match.
 */
class FullScreenCallback(private val kind: Int, private val context: Any?, private val target: Any?) : FullScreenContentCallback() {
    constructor(ad: AdmobInterstitialAd, activity: Activity) : this(1, activity, ad)
    
    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) : this(3, adapter, listener)

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val manager = target as AppOpenManager
                // The ad is cleared before loadAd so that isAdAvailable returns false and
                // loadFromUnitIds makes a fresh request instead of handing back the dismissed ad.
                manager.appOpenAd = null
                AppOpenManager.isShowingAd = false
                manager.lastAdUnitId?.let { manager.loadAd(it, null) }
                manager.listener?.onAdDismissed(AdNetwork.ADMOB)
            }
            1 -> {
                val ad = target as AdmobInterstitialAd
                Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdDismissedFullScreenContent " + ad.adUnitId)
                super.onAdDismissedFullScreenContent()
                ad.showListener?.onAdDismissed(AdNetwork.ADMOB)
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                // On dismiss, a pending ad held by the listener is passed to onLoaded; otherwise
                // onError is called.
                val listener = target as LoadedAdListener?
                listener?.ad?.let { listener.onLoaded(it) } ?: listener?.onError("")
            }
            else -> {
                 (target as MediationInterstitialListener).onAdClosed(context as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                val manager = target as AppOpenManager
                manager.listener?.onAdFailedToShow(adError.message)
                // A failed show clears isShowingAd but keeps appOpenAd, so the same ad can be
                // offered again while isAdAvailable holds.
                AppOpenManager.isShowingAd = false
            }
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val ad = target as AdmobInterstitialAd
                Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdFailedToShowFullScreenContent " + ad.adUnitId)
                ad.showListener?.onAdFailedToShow(adError.message)
            }
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as LoadedAdListener?)?.onError(adError.message)
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                // Marking the ad as showing makes showAdIfAvailable reload instead of starting
                // another show.
                AppOpenManager.isShowingAd = true
                (target as AppOpenManager).listener?.onAdShowed(AdNetwork.ADMOB)
            }
            1 -> {
                super.onAdShowedFullScreenContent()
                val ad = target as AdmobInterstitialAd
                Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdShowedFullScreenContent " + ad.adUnitId)
                ad.showListener?.onAdShowed(AdNetwork.ADMOB)
                // After the ad is shown, the wrapper no longer holds it.
                ad.interstitialAd = null
            }
            2 -> {
                super.onAdShowedFullScreenContent()
                (target as LoadedAdListener?)?.reset()
            }
            else -> {
                (target as MediationInterstitialListener).onAdOpened(context as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdImpression() {
        // Maps kind to the event suffix; for example, kind 1 logs ad_impression_interstitial,
        // while the mediation kind maps to null and only calls the base method.
        val eventName = when (kind) {
            0 -> "open"
            1 -> "interstitial"
            2 -> "rewarded"
            else -> null
        }
        
        if (eventName != null) {
            super.onAdImpression()
            val activity = context as Activity?
            // The app open ad skips logging without an activity; the other kinds require one.
            if (activity != null || kind != 0) {
                val event = "ad_impression_$eventName"
                EventLogger.logEvent(activity!!, event)
                Log.d("TAG::", "AdImpression logAdImpression: $event")
            }
        } else {
            super.onAdImpression()
        }
    }
}
