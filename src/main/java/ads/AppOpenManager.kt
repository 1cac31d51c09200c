/*
 * Loads, caches and shows one app open ad at a time. loadAd turns a placement into admob unit ids
 * from the ads config and passes them to loadFromUnitIds, which tries them in order and falls to
 * the next id on each failure through AppOpenLoadCallbackWrapper. A loaded ad stays in appOpenAd
 * with its loadTime until FullScreenCallback clears it on dismissal and reloads the last
 * placement. isAdAvailable gates both reuse and display.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ads.AdManager
import app.ads.LoadCallback
import ads.core.AdCallback
import config.TrackingConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import loaders.LoadAdWrapper
import pn.AdsProvider

class AppOpenManager(val application: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var loadCallback: AppOpenLoadCallback? = null
    var appOpenAd: AppOpenAd? = null
    var loadTime: Long = 0
    var lastAdUnitId: String? = null
    var disabled = false

    /**
     * Updated by the activity callbacks below and null after any destroy; onStart shows the ad
     * over it.
     */
    var currentActivity: Activity? = null
    var listener: AdCallback? = null
    val loadingUnitIds = LinkedHashSet<String>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun loadAd(placement: String, callback: LoadAdWrapper?) {
        // A placement in loadingUnitIds is refused at once with a failure.
        if (loadingUnitIds.contains(placement)) {
            callback?.onFailure(NullPointerException("Ads is loading"))
            return
        }
        // Stored before the checks, so later reloads target this placement even if this load
        // fails.
        lastAdUnitId = placement
        val configManager = AdsProvider.getConfigManager(application)
        val config = configManager.loadConfig()
        // Only admob entries count, and in debug builds each one is replaced by one fixed id;
        // entries [admob A, other B, admob C] give [A, C].
        val unitIds = if (config != null && configManager.isAdManagerEnabled() && config.adUnits?.containsKey(placement) == true) {
            config.adUnits?.get(placement)
                ?.filter { it.network == "admob" }
                ?.map { if (TrackingConfig.instance!!.isDebug) "ca-app-pub-3940256099942544/9257395921" else it.adUnitId }
                ?: emptyList()
        } else {
            emptyList()
        }
        if (unitIds.isEmpty()) {
            callback?.onFailure(NullPointerException("Ad open does not config"))
            return
        }
        loadFromUnitIds(unitIds, LoadAdWrapper(callback, this, placement, 0))
    }

    fun loadFromUnitIds(unitIds: List<String?>, callback: LoadCallback?) {
        // An empty list ends the retry chain, and a blank first id fails the whole list. Example:
        // [A, C] tries A; on failure [C] tries C; then [] reports No ads found.
        val isEmptyOrNull = unitIds.isEmpty() || unitIds.firstOrNull().isNullOrBlank()
        if (isEmptyOrNull) { callback?.onFailure(java.lang.NullPointerException("No ads found")) ; return }
        val adUnitId = unitIds.firstOrNull()
        val wrapper = AppOpenLoadCallbackWrapper(callback, unitIds, this, adUnitId)
        if (adUnitId == null) { wrapper.onFailure(java.lang.NullPointerException("Unit id is null or empty")) ; return }
        // A fresh cached ad is returned without any network request.
        if (isAdAvailable()) {
            val ad = appOpenAd
            if (ad != null) {
                wrapper.onSuccess(ad)
            }
            return
        }
        loadCallback = AppOpenLoadCallback(this, wrapper, adUnitId)
        val request = AdRequest.Builder().build()
        AppOpenAd.load(application, adUnitId, request, 1, loadCallback!!)
    }

    /**
     * True only for a cached ad under four hours old (14,400,000 ms), while the ad manager is
     * enabled, no interstitial is showing and disabled is false; an exception from AdManager
     * counts as not busy.
     */
    fun isAdAvailable(): Boolean {
        val context = application
        var busy: Boolean
        try {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(context)
            }
            val manager = AdManager.instance!!
            if (!manager.getInterstitialPreloader().isShowing) {
                // Touches the lazy cache so that it gets initialised.
                manager.splashCacheLazy.value
                busy = false
            } else {
                busy = true
            }
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(context)
            }
            AdManager.instance!!.getRewardedManager()
        } catch (e: Exception) {
            e.printStackTrace()
            busy = false
        }
        val enabled = AdsProvider.getConfigManager(context).isAdManagerEnabled()
        val hours4 = 3600000 * 4.toLong()
        if (appOpenAd != null && enabled) {
            return System.currentTimeMillis() - this.loadTime < hours4 && !busy && !disabled
        }
        return false
    }

    /**
     * When an ad is showing or unusable this only reloads the last placement without a callback;
     * otherwise the show is posted 100 ms later on the main thread and skipped for a null
     * activity.
     */
    fun showAdIfAvailable(activity: Activity?) {
        if (isShowingAd || !isAdAvailable()) {
            if (lastAdUnitId != null) {
                loadAd(lastAdUnitId!!, null)
            }
        } else {
            appOpenAd?.fullScreenContentCallback = FullScreenCallback(0, activity, this)
            Handler(Looper.getMainLooper()).postDelayed({ activity?.let { appOpenAd?.show(it) } }, 100)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable(currentActivity)
    }

    companion object {
        /**
         * Set and cleared by FullScreenCallback kind 0.
         */
        var isShowingAd = false
        var instance: AppOpenManager? = null
    }
}
