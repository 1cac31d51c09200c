/*
 * Coordinates the app's ads: managers are built lazily through ServiceFactory by index, and every
 * decision is read from the placement config that AdsProvider returns. The splash flow starts in
 * startLoadAdWhenInitializeCompleted. It stores onDone in onAdFinished, waits for MobileAds
 * initialisation, shows the splash banner, preloads placements and loads the splash ad.
 * showSplashAd then uses onAdFinished. The splash ad kind comes from getSplashAdType. OPEN goes
 * through the InterstitialPreloader, and INTERSTITIAL goes through AppOpenManager, which is
 * observed on the process lifecycle. release clears onAdFinished and the AppOpenManager listener,
 * so no splash action outlives the activity.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads2.InitializationCallback
import app.ads2.RewardedAdHolder
import app.holder.TaggedHolder
import ads.AppOpenManager
import ads.ConsentHelper
import ads.DelayedRunnable
import ads.FullScreenCallback
import ads.RewardCallback
import ads.RunnableAdCallback
import ads.config.AdType
import ads.config.AdUnitConfig
import com.veltelix.ads.NativeAdView
import com.privivik.coloring.game.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.IronSource
import ads.core.BannerCallback
import loaders.LoadAdWrapper
import pn.AdsProvider
import w5.AppSession

/**
 * Single entry point for splash, banner, native and rewarded ads; the lazies built from
 * ServiceFactory differ only by the index passed in.
 */
class AdManager(context: Context) {
    /**
     * Set by startLoadAdWhenInitializeCompleted and used by showSplashAd, either run directly when
     * no splash ad shows or handed to the show callback; release sets it back to null.
     */
    var onAdFinished: SplashFinishAction? = null
    var isShowing = false
    /**
     * Each index is read back with a cast: 0 as InterstitialPreloader, 1 as BannerManager, 2 as
     * AdCache, 3 as RewardedManager; a factory yielding another type makes that cast throw
     * ClassCastException.
     */
    val interstitialPreloaderLazy: Lazy<*> = lazy(ServiceFactory(context, 0))
    val bannerManagerLazy: Lazy<*> = lazy(ServiceFactory(context, 1))
    val splashCacheLazy: Lazy<*> = lazy(ServiceFactory(context, 2))
    val nativeAdManager: AppSession = AppSession(context)
    /**
     * Reading bannerManagerLazy.value here builds the banner manager during construction rather
     * than on first use.
     */
    val bannerController: TaggedHolder = TaggedHolder(nativeAdManager, bannerManagerLazy.value as BannerManager)
    val rewardedManagerLazy: Lazy<*>
    val adConfigLazy: Lazy<*>
    val consentHelperLazy: Lazy<*>
    var isInitialized: Boolean

    init {
        TaggedHolder(nativeAdManager, bannerManagerLazy.value as BannerManager)
        rewardedManagerLazy = lazy(ServiceFactory(context, 3))
        lazy(ServiceFactory(context, 4))
        lazy(ServiceFactory(context, 5))
        adConfigLazy = lazy(ServiceFactory(context, 6))
        // Unlike the other services, the consent helper comes from AppModuleFactory.
        consentHelperLazy = lazy(AppModuleFactory(0))
        isInitialized = true
    }

    fun isConsentApplicable(activity: Activity): Boolean {
        // Reading value creates the consent helper on the first call, and the cast fails at once
        // if the module yields another type.
        consentHelperLazy.value as ConsentHelper
        // Consent applies when the status is REQUIRED or OBTAINED, so an unknown or not-required
        // status returns false.
        val consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus()
        return consentStatus == ConsentStatus.REQUIRED || consentStatus == ConsentStatus.OBTAINED
    }

    /**
     * Registers AppOpenManager.instance as a process lifecycle observer, and only when the splash
     * type is INTERSTITIAL. addObserver replays the lifecycle events up to the current state at
     * once, so the manager is disabled while it is added and re-enabled afterwards.
     */
    fun prepareInterstitialAd(activity: Activity) {
        if (getSplashAdType(activity) == AdType.INTERSTITIAL) {
            AppOpenProvider.getInstance(activity).appOpenManager.disabled = true
            AppOpenProvider.getInstance(activity)
            // AppOpenProvider.getInstance is called first; this !! throws a NullPointerException
            // if AppOpenManager.instance is still null.
            val manager = AppOpenManager.instance!!
            ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
            AppOpenProvider.getInstance(activity).appOpenManager.disabled = false
        }
    }

    fun getInterstitialPreloader(): InterstitialPreloader = interstitialPreloaderLazy.value as InterstitialPreloader
    fun getRewardedManager(): RewardedManager = rewardedManagerLazy.value as RewardedManager

    /**
     * The splash ad unit id is looked up in the preloader's adsPool, so an ad cached only in the
     * AdCache entries does not make this return true.
     */
    fun isSplashAdLoaded(): Boolean {
        val manager = getInterstitialPreloader()
        val placements = manager.configManager.getConfig()?.placements
        val splashId = placements?.get("splash")?.adUnitId ?: ""
        val loaded: Boolean
        // Only an ad in the preloader's pool counts as loaded
        if (!manager.adsPool.containsKey(splashId)) {
            val cache = splashCacheLazy.value as AdCache
            val entries = cache.entries
            if (entries.containsKey("splash")) {
                entries["splash"]
            }
            loaded = false
        } else {
            loaded = true
        }
        return loaded
    }

    fun isPlacementLoaded(placementKey: String): Boolean = nativeAdManager.hasAd(placementKey)

    val nativeLoader: AppSession
        get() = nativeAdManager

    fun isNativeReady(placementKey: String): Boolean = isPlacementLoaded(placementKey)

    fun showNative(fragment: Fragment, view: NativeAdView?, placementKey: String) {
        loadNativeAd(fragment, view, placementKey)
    }

    /**
     * Outcomes in order: a missing, disabled or id-less placement fails without touching the
     * container. An unloaded config, an unknown ad unit or a list with no enabled unit hides the
     * container and fails. With preloadBanner set, any placement but banner_splash is served only
     * from preloaded views. Every other case loads live through TaggedHolder.showNativeAd.
     */
    fun loadAndShowBanner(
        activity: FragmentActivity,
        container: ViewGroup,
        placement: String,
        callback: BannerCallback?
    ) {
        val holder = bannerController
        val placements = AdsProvider.get(activity).getConfig()?.placements
        val placementConfig = placements?.get(placement)
        val enabled = placementConfig?.enabled ?: false
        val key = placementConfig?.adUnitId ?: ""
        // Filled only on the preloaded path, from the banner_backup placement.
        var backupKey = ""
        if (enabled && key.isNotEmpty()) {
            Log.d("TAG::", "loadAndShowBanner: $key")
            val cfg = AdsProvider.get(activity).getConfig()
            if (AdsProvider.get(activity).isConfigLoaded() && cfg != null) {
                val adUnits = cfg.adUnits
                // adUnits maps a placement's ad unit id to its list of AdUnitConfig entries; that
                // list is the set of candidates for this banner.
                val banners = if (key.isNotEmpty() && adUnits != null && adUnits.containsKey(key)) adUnits[key]!! else null
                if (banners == null) {
                    container.setVisibility(View.GONE)
                    callback?.onAdFailed()
                    return
                }
                // A copy is passed on, so anything that edits the passed list leaves the config's
                // own list unchanged.
                val bannerList = ArrayList<AdUnitConfig>()
                bannerList.addAll(banners)
                if (bannerList.isNotEmpty() && bannerList.any { it.enabled }) {
                    val settings = cfg.settings
                    // banner_splash always takes the live path, so the splash banner never comes
                    // from the preload cache.
                    if (settings != null && settings.preloadBanner && placement != "banner_splash") {
                        // Use a preloaded banner, falling back to the backup placement
                        val bannerManager = holder.bannerManager as BannerManager
                        // The preloaded path reads placements from the banner manager's own
                        // provider, not from AdsProvider.get(activity).
                        val preloadPlacements = bannerManager.provider.getConfig()?.placements
                        val preloadConfig = preloadPlacements?.get(placement)
                        val preloadEnabled = preloadConfig?.enabled ?: false
                        val preloadKey = preloadConfig?.adUnitId ?: ""
                        var view: View?
                        if (preloadEnabled && preloadKey.isNotEmpty()) {
                            val preloaded = bannerManager.preloadedBanners
                            // preloadedBanners is keyed by ad unit id, not by placement name.
                            view = preloaded[preloadKey] as View?
                            if (view != null) {
                                // The view is taken out of the cache so no other container can get
                                // it, and a fresh preload refills this placement for the next
                                // call.
                                preloaded.remove(preloadKey)
                                bannerManager.preload(activity, null, placement)
                            } else {
                                // Fallback example: banner_home has nothing preloaded, and
                                // banner_backup is enabled with a cached view. The backup view is
                                // shown, and both banner_backup and banner_home are preloaded
                                // again.
                                val backupConfig = preloadPlacements?.get("banner_backup")
                                val backupEnabled = backupConfig?.enabled ?: false
                                val backupId = backupConfig?.adUnitId
                                if (backupId != null) {
                                    backupKey = backupId
                                }
                                if (backupEnabled && backupKey.isNotEmpty()) {
                                    view = preloaded[backupKey] as View?
                                    if (view != null) {
                                        preloaded.remove(backupKey)
                                        bannerManager.preload(activity, null, "banner_backup")
                                        bannerManager.preload(activity, null, placement)
                                    } else {
                                        // With neither view cached, both placements are queued for
                                        // preload, and this call still ends in onAdFailed.
                                        bannerManager.preload(activity, null, placement)
                                        bannerManager.preload(activity, null, "banner_backup")
                                        view = null
                                    }
                                } else {
                                    view = null
                                }
                            }
                        } else {
                            view = null
                        }
                        if (view != null) {
                            container.setVisibility(View.VISIBLE)
                            (view.getParent() as? ViewGroup)?.removeAllViews()
                            container.addView(view)
                            callback?.onAdLoaded(view)
                            return
                        }
                        // The preloaded path never falls back to a live load; a miss here is a
                        // failure.
                        callback?.onAdFailed()
                        return
                    }
                    container.setVisibility(View.VISIBLE)
                    // The container is made visible before the load, so it shows while the holder
                    // works through bannerList.
                    holder.showNativeAd(activity, placement, key, bannerList, container, callback)
                    return
                }
                callback?.onAdFailed()
                container.setVisibility(View.GONE)
                return
            }
            container.setVisibility(View.GONE)
            callback?.onAdFailed()
            return
        }
        // The container's visibility is left as it was on this path.
        callback?.onAdFailed()
    }

    fun loadNativeAd(fragment: Fragment, view: NativeAdView?, placementKey: String) {
        // Passes no handler, and the same trailing true as loadNativeAdWithHandler.
        nativeAdManager.loadNative(fragment, null, placementKey, view, true)
    }

    fun loadNativeAdWithHandler(fragment: Fragment?, handler: Handler, placement: String?, view: NativeAdView?) {
        nativeAdManager.loadNative(fragment, handler, placement, view, true)
    }

    /**
     * Outcomes: an unloaded config or a disabled placement gives "Ad is disable". An ad unit id
     * absent from loadedAds gives "Reward was not init". A holder lacking adInfo or rewardedAd
     * gives "No ads in ads pool" through AdShowCallback. Otherwise the ad is shown.
     */
    fun showRewardedAd(activity: Activity, eventKey: String, callback: RewardCallback) {
        val manager = getRewardedManager()
        val placementConfig = AdsProvider.get(activity).getConfig()?.placements?.get(eventKey)
        val enabled = placementConfig?.enabled ?: false
        val adId = placementConfig?.adUnitId ?: ""
        if (AdsProvider.get(activity).isConfigLoaded() && enabled) {
            val pool = manager.loadedAds
            if (pool.containsKey(adId)) {
                val entry = pool[adId] as RewardedAdHolder?
                if (entry != null) {
                    val showCallback = AdShowCallback(callback, manager, adId, activity, eventKey)
                    val holder = entry as RewardedAdHolder
                    if (holder.adInfo != null) {
                        val rewardedAd: RewardedAd? = holder.rewardedAd
                        if (rewardedAd != null) {
                            // The content callback is set before show so that the show and dismiss
                            // events of this display reach it.
                            rewardedAd.setFullScreenContentCallback(FullScreenCallback(2, activity, showCallback))
                            // The lambda is RewardedAd's user-earned-reward listener; it runs only
                            // when the reward is earned and records the holder's adInfo on
                            // showCallback.
                            holder.rewardedAd?.show(activity) { showCallback.ad = holder.adInfo }
                            return
                        }
                    }
                    showCallback.onError("No ads in ads pool")
                }
            } else {
                callback.onError("load ads error, Reward was not init")
            }
        } else {
            callback.onError("show ads error, Ad is disable")
        }
    }

    fun showSplashAd(activity: Activity) {
        when (getSplashAdType(activity)) {
            AdType.OPEN -> {
                val action = onAdFinished
                if (isSplashAdLoaded()) {
                    // Precondition: onAdFinished must already be set, or the !! throws. The action
                    // is wrapped in DelayedRunnable and RunnableAdCallback rather than run here.
                    val cb = RunnableAdCallback(DelayedRunnable(action!!, 0), 0)
                    // isPlacementDirect picks showDirectInterstitial over showInterstitial for the
                    // splash placement.
                    if (isPlacementDirect(activity, "splash")) getInterstitialPreloader().showDirectInterstitial(activity, "splash", false, cb)
                    else getInterstitialPreloader().showInterstitial(activity, "splash", false, cb)
                } else action?.run()
            }
            AdType.INTERSTITIAL -> {
                val action = onAdFinished
                val manager = AppOpenProvider.getInstance(activity).appOpenManager
                // Without an available app open ad the splash continues at once; with one, the
                // action is handed to AdCloseListener instead of being run here.
                if (!manager.isAdAvailable()) {
                    action?.run()
                } else {
                    val listener = AdCloseListener(this, activity, action)
                    AppOpenProvider.getInstance(activity)
                    AppOpenManager.instance!!.listener = listener
                    AppOpenProvider.getInstance(activity)
                    // LifecycleRegistry ignores adding an observer that is already registered, so
                    // this has no further effect after prepareInterstitialAd.
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
                    AppOpenProvider.getInstance(activity)
                    AppOpenManager.instance!!.showAdIfAvailable(activity)
                }
            }
            else -> onAdFinished?.run()
        }
    }

    fun clearInterstitialCallback(activity: Activity) {
        AppOpenProvider.getInstance(activity)
        AppOpenManager.instance!!.listener = null
    }

    /**
     * LifecycleRegistry treats removing an observer that is not registered as a no-op.
     */
    fun pauseInterstitialAd(activity: Activity) {
        if (getSplashAdType(activity) == AdType.INTERSTITIAL) {
            AppOpenProvider.getInstance(activity)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
        }
    }

    val consentHelper: ConsentHelper
        get() = consentHelperLazy.value as ConsentHelper

    private val adState = AdState()

    fun getAdState(): AdState = adState

    /**
     * The splash start: the splash banner, then the preload of every placement the config
     * enables, then the splash ad. onDone runs once the splash ad is over, or at once when there
     * is none to show.
     */
    fun startLoadAdWhenInitializeCompleted(activity: FragmentActivity, fragment: Fragment, container: ViewGroup?, onDone: Runnable) {
        // Stored before initialize so that any later showSplashAd, including the one reached
        // through DelayedShowTask, finds it.
        onAdFinished = SplashFinishAction(onDone)
        // Nothing is requested before the ads SDK has initialised.
        MobileAds.initialize(activity, InitializationCallback {
            val provider = AdsProvider.get(activity)
            val placements = provider.getConfig()?.placements ?: emptyMap()
            // The splash banner is only attempted while the fragment is attached and not hidden;
            // otherwise the container is left untouched.
            if (container != null && fragment.isAdded && !fragment.isHidden) {
                if (provider.canShowAds() && placements["banner_splash"]?.enabled == true) {
                    isShowing = false
                    // The shimmer placeholder is added before the load, and both callback outcomes
                    // remove it.
                    val shimmer = createShimmerBanner(container)
                    loadAndShowBanner(activity, container, "banner_splash", object : BannerCallback {
                        override fun onAdLoaded(view: View) {
                            container.removeView(shimmer)
                        }

                        override fun onAdFailed() {
                            container.removeView(shimmer)
                        }
                    })
                } else {
                    // INVISIBLE keeps the container's layout space, unlike the GONE used for
                    // banner failures.
                    container.visibility = View.INVISIBLE
                }
            }
            if (provider.canShowAds()) {
                val splashUnit = placements["splash"]?.adUnitId
                // Example: with splash→u1, full_home→u1 and full_level→u2, only full_level is
                // loaded here, since full_home shares the splash unit.
                for (key in placements.keys.filter { it.contains("full") && it != "full_backup" }) {
                    // The splash load below requests the splash unit itself.
                    if (placements[key]?.adUnitId != splashUnit) {
                        getInterstitialPreloader().loadInterstitial(activity, key, null)
                    }
                }
                // The backup placement is named before it is loaded.
                getInterstitialPreloader().backupPlacement = "full_backup"
                getInterstitialPreloader().loadInterstitial(activity, "full_backup", null)
                // A key matching both filters, such as one containing full and native, is
                // requested by both the interstitial and native loaders.
                for (key in placements.keys.filter { it.contains("native") || it.contains("fsn") }) {
                    nativeAdManager.requestAd(activity, key, null)
                }
                for (key in placements.keys.filter { it.contains("reward") }) {
                    getRewardedManager().load(activity, key, null)
                }
            }
            // The splash ad is shown by DelayedShowTask once its load has reported, or by the
            // splash's onResume if the splash was not resumed then.
            val showSplash = DelayedShowTask(this, activity, 0)
            // In both load paths, success and failure alike run showSplash, so the splash proceeds
            // whether or not the ad loads. With no splash type, onAdFinished runs immediately.
            when (getSplashAdType(activity)) {
                AdType.OPEN -> getInterstitialPreloader().loadInterstitial(activity, "splash", showSplash)
                AdType.INTERSTITIAL -> {
                    val manager = AppOpenProvider.getInstance(activity).appOpenManager
                    val unitKey = placements["splash"]?.adUnitId ?: ""
                    manager.loadAd(unitKey, LoadAdWrapper(object : LoadCallback {
                        override fun onSuccess(result: Any?) = showSplash.run()

                        override fun onFailure(error: NullPointerException?) = showSplash.run()
                    }, manager, unitKey, 0))
                }
                else -> onAdFinished?.run()
            }
        })
    }

    /** Home registers for the app open ad shown when the app comes back to the foreground. */
    fun register(activity: Activity) {
        prepareInterstitialAd(activity)
    }

    fun unregister(activity: Activity) {
        pauseInterstitialAd(activity)
    }

    /** The activity is gone: its splash action and pending splash show go with it. */
    fun release(activity: Activity) {
        pauseInterstitialAd(activity)
        // The safe call lets release work when no AppOpenManager exists, unlike the !! in
        // clearInterstitialCallback.
        AppOpenManager.instance?.listener = null
        onAdFinished = null
        isShowing = false
    }

    fun resume(activity: Activity) {
        // Forwards the activity's resume to the IronSource mediation SDK.
        IronSource.onResume(activity)
    }

    fun showRewarded(activity: Activity, placement: String, callback: RewardCallback) {
        showRewardedAd(activity, placement, callback)
    }

    fun showBanner(activity: FragmentActivity, container: ViewGroup, placement: String, callback: BannerCallback?) {
        loadAndShowBanner(activity, container, placement, callback)
    }

    fun showInterstitial(activity: Activity) {
        // Goes to AppOpenManager whatever the splash ad type is.
        AppOpenProvider.getInstance(activity).appOpenManager.showAdIfAvailable(activity)
    }

    fun hideInterstitial(activity: Activity) {
        // The listener is cleared before the lifecycle observer is removed.
        clearInterstitialCallback(activity)
        pauseInterstitialAd(activity)
    }

    companion object {
        @JvmField
        var instance: AdManager? = null

        @JvmStatic
        fun adType(activity: Activity): AdType? = getSplashAdType(activity)

        @JvmStatic
        fun createShimmerBanner(container: ViewGroup): ShimmerFrameLayout {
            val shimmer = ShimmerFrameLayout(container.getContext())
            // Full width, height set by the inner view.
            shimmer.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            shimmer.startShimmer()
            container.addView(shimmer)
            val inner = TextView(container.getContext())
            // The gray inner view fixes the placeholder height to R.dimen.banner_height, so the
            // layout does not jump when the banner arrives.
            inner.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                container.getContext().getResources().getDimensionPixelSize(R.dimen.banner_height)))
            inner.setBackgroundColor(Color.GRAY)
            shimmer.addView(inner)
            return shimmer
        }

        @JvmStatic
        fun isPlacementDirect(activity: Activity, placement: String): Boolean {
            val placementConfig = AdsProvider.get(activity).getConfig()?.placements?.get(placement)
            if (placementConfig != null) {
                return placementConfig.isDirect
            }
            return false
        }

        @JvmStatic
        fun getSplashAdType(activity: Activity): AdType? {
            val splash = AdsProvider.get(activity).getConfig()?.placements?.get("splash")
            if (splash != null && splash.enabled) {
                val adUnitId = splash.adUnitId
                if (adUnitId.contains("open", ignoreCase = false)) {
                    return AdType.OPEN
                }
                if (adUnitId.contains("full", ignoreCase = false)) {
                    return AdType.INTERSTITIAL
                }
            }
            return null
        }
    }
}
