/*
 * Preloads interstitial ads per placement and shows them under a minimum gap between shows,
 * falling back to a backup interstitial or a fullscreen native ad. loadInterstitial resolves a
 * placement key to a unit key and its list of ad unit configs. loadAdUnit then builds an AdMob or
 * Mintegral ad from the first enabled config and hands load results to PreloadFailureListener,
 * with PreloadListener behind it. Loaded ads sit in adsPool and in-progress loads in loadingUnits,
 * both keyed by unit key. The show paths read adsPool, compare against lastShowTime, and launch
 * coroutines on the main dispatcher to display the ad.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import ads.RunnableAdCallback
import ads.core.Ad
import ads.core.AdLoadListener
import ads.config.AdConfigManager
import ads.config.AdUnitConfig
import ads.config.AdsConfiguration
import ads.config.PlacementConfig
import ads.logging.DebugLog
import ads.mintegral.MintegralInterstitialAd
import pn.AdsProvider
import ads.text.LogMessages
import app.ads2.AdmobInterstitialAd
import config.TrackingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class InterstitialPreloader(context: Context) {
    @JvmField
    var isShowing = false
    /**
     * Time in ms of the last show. Shows are skipped while now minus this is below the configured
     * interval; an interval of 30 means 30000 ms.
     */
    @JvmField
    var lastShowTime: Long = 0

    // Unit keys whose load is currently in progress
    val loadingUnits: MutableSet<String?> = mutableSetOf<String?>()

    // Loaded ads keyed by unit key
    @JvmField
    val adsPool = HashMap<String?, Ad?>()
    /**
     * Resolved once from the constructor context, while the methods also fetch a manager from the
     * activity on each call; both are read for config.
     */
    val configManager: AdConfigManager = AdsProvider.getConfigManager(context)
    /**
     * Unit key of the backup interstitial in adsPool; while it is empty, showBackupInterstitial
     * always reports no ad.
     */
    @JvmField
    var backupPlacement: String = ""

    /**
     * Starts a preload for a placement and calls onError, if given, whenever it refuses. It
     * refuses when the placement is missing or disabled, the unit key is empty, the ad manager is
     * off, the unit list is absent or empty, or the unit is already pooled or loading. Otherwise
     * the outcome goes to PreloadListener.
     */
    fun loadInterstitial(activity: Activity, placementKey: String, onError: Runnable?) {
        Log.d(TAG_LOG, "load $placementKey")
        val config: AdsConfiguration? =
            AdsProvider.getConfigManager(activity).loadConfig()
        val placementConfig: PlacementConfig? = config?.placements?.get(placementKey)
        val enabled =
            (null != placementConfig) && placementConfig.enabled
        // An absent placement gives an empty unit key, so the check below rejects it along with
        // disabled placements.
        val unitKey =
            placementConfig?.adUnitId ?: ""

        if (!enabled || unitKey.isNullOrEmpty()) {
            DebugLog.logMessage(
                "load: ",
                placementKey,
                " Placement not Enable",
                TAG_LOG
            )
            onError?.run()
            return
        }

        // The preloader's own config manager is checked separately from the activity-based one
        // above.
        val currentConfig = configManager.loadConfig()
        if (currentConfig == null || !configManager.isAdManagerEnabled()
        ) {
            onError?.run()
            return
        }

        var unitList: List<AdUnitConfig>? = null
        // unitKey is already known to be non-empty here, so this only looks up the unit config
        // list for the key.
        if (unitKey.isNotEmpty()) {
            val unitsByKey = currentConfig.adUnits
            if (unitsByKey != null && unitsByKey.containsKey(unitKey)) {
                unitList = unitsByKey[unitKey]!!
            }
        }
        if (unitList == null) {
            DebugLog.logMessage("load: ", placementKey, " - empty collection ", TAG_LOG)
            onError?.run()
            return
        }

        // Copied into an ArrayList because loadAdUnit takes a MutableList.
        val units = ArrayList<AdUnitConfig>(unitList)
        if (units.isEmpty()) {
            DebugLog.logMessage("load: ", placementKey, " - empty units ", TAG_LOG)
            onError?.run()
            return
        }

        // An ad already pooled for this unit blocks a second load, and the caller still gets
        // onError.
        if (adsPool.containsKey(unitKey)) {
            DebugLog.logMessage("load: ", placementKey, " - pools containsKey ", TAG_LOG)
            onError?.run()
            return
        }

        if (loadingUnits.contains(unitKey)) {
            Log.d(
                TAG_LOG,
                LogMessages.join(
                    "load: ",
                    placementKey,
                    " has unit ",
                    unitKey,
                    " - Reject loading already in progress "
                )
            )
            onError?.run()
            return
        }

        loadAdUnit(
            activity,
            unitKey,
            units,
            PreloadListener(unitKey, this, onError)
        )
    }

    /**
     * Builds an ad from the first enabled config in units and starts loading it. If no config is
     * enabled, or its network is neither AdMob nor Mintegral, the listener gets onAdFailedToLoad
     * and the unit is not marked as loading. The full list, the chosen config and the unit key go
     * to PreloadFailureListener.
     */
    fun loadAdUnit(
        activity: Activity,
        unitKey: String,
        units: MutableList<AdUnitConfig>,
        listener: AdLoadListener
    ) {
        val config = units?.firstOrNull { it.enabled }
        if (config == null) {
            listener?.onAdFailedToLoad("load ads error, ad was not configured")
            return
        }

        // Any network value that maps to something other than ADMOB or MINTEGRAL leaves ad null
        // below.
        val network = AdNetwork.from(config.network)
        val adUnitId = config.adUnitId

        var ad: Ad? = null
        if (network == AdNetwork.ADMOB) {
            // Test ad units are used while the debug flag is set
            val adUnitId: String? = if (TrackingConfig.instance!!.isDebug
            ) "ca-app-pub-3940256099942544/1033173712"
            else adUnitId
            ad = AdmobInterstitialAd(adUnitId)
        } else if (network == AdNetwork.MINTEGRAL) {
            // In debug mode fixed identifiers are used. Otherwise the config's appId is used, or
            // the fixed app id when appId is null, together with the config's unit id.
            ad = if (TrackingConfig.instance!!.isDebug)
                MintegralInterstitialAd("MINTEGRAL_APP_ID", "MINTEGRAL_UNIT_ID")
            else
                MintegralInterstitialAd(config.appId ?: "MINTEGRAL_APP_ID", adUnitId)
        }

        if (ad == null) {
            listener?.onAdFailedToLoad("load ads error, Ad was not configured")
            return
        }

        // Marks the unit as loading before load starts, so loadInterstitial rejects a parallel
        // request for the same key.
        if (!loadingUnits.contains(unitKey)) {
            loadingUnits.add(unitKey)
            Log.d(
                TAG_LOG,
                "loadAdsByUnitKey: add $unitKey to loading queue"
            )
        }

        ad.load(
            activity,
            PreloadFailureListener(
                listener, activity, this, units, config, unitKey
            )
        )
    }

    /**
     * Shows the pooled interstitial for a placement. It runs callback at once when the manager is
     * off, the placement is disabled or has no unit key, or the interval since lastShowTime has
     * not passed. Native fallback readiness is computed first and passed to the show paths.
     */
    fun showInterstitial(
        activity: Activity,
        placementKey: String,
        preload: Boolean,
        callback: Runnable?
    ) {
        Log.d(
            TAG_SHOW,
            "show $placementKey"
        )
        val config: AdsConfiguration? =
            AdsProvider.getConfigManager(activity).loadConfig()
        val placement: PlacementConfig? = config?.placements?.get(placementKey)
        val placementConfig = configManager.loadConfig()
        // Interval defaults to 30 seconds and timeout to 1 second when unset. An interval of 45
        // gives intervalStep 45000 ms, and timeoutSeconds 3 gives 3000 ms.
        val interval =
            placementConfig?.settings?.interval ?: 30
        val intervalStep = interval * 1000L
        val placementTimeout =
            (placement?.timeoutSeconds ?: 1) * 1000L
        val showLoading =
            placement?.showLoading ?: false
        val enabled =
            (null != placement) && placement.enabled
        val unitKey =
            placement?.adUnitId ?: ""

        // With intervalStep 30000 and the last show 10000 ms ago, 10000 < 30000, so callback runs
        // and nothing is shown.
        if (!AdsProvider.getConfigManager(activity)
                .isAdManagerEnabled() || !enabled || unitKey.isNullOrEmpty() || (System.currentTimeMillis() - lastShowTime) < intervalStep
        ) {
            callback!!.run()
            return
        }

        val nativeFallbackReady: Boolean =
            isNativeFallbackReady(activity, placementKey)
        // A ready native fallback is shown here with callback, and execution then continues to the
        // pooled-ad check below in either case.
        if (nativeFallbackReady)
            showNativeFallback(activity, placementKey, callback)
        else if ("splash" != placementKey) {
            Log.d(TAG_NATIVE, "loadBackupNativeFSN: $placementKey")
            if (null == AdManager.instance) AdManager.instance = AdManager(activity)
            val adManager = AdManager.instance!!
            val config2: AdsConfiguration? =
                AdsProvider.getConfigManager(activity).loadConfig()
            val p: PlacementConfig? = config2?.placements?.get(placementKey)
            val placement1Key = p?.placement ?: ""
            val placement1 = adManager.isPlacementLoaded(placement1Key)
            val placement2 = adManager.isPlacementLoaded("native_backup")

            if (placement1Key.isNotEmpty()) {
                val nativeAdManager = adManager.nativeAdManager
                if (!placement1) nativeAdManager.requestAd(
                    activity,
                    placement1Key,
                    null
                )
                if (!placement2) nativeAdManager.requestAd(
                    activity,
                    "native_backup",
                    null
                )
            }
        }

        // A pooled ad is shown from a main-dispatcher coroutine that also receives the fallback
        // flag and the unit key. A null pool entry just runs callback.
        if (adsPool.containsKey(unitKey)) {
            Log.d(
                TAG_LOG,
                "show: adsPool contain key $unitKey "
            )
            val ad = adsPool[unitKey]
            if (null != ad) GlobalScope.launch(
                Dispatchers.Main,
                block = { showInterstitialCoroutine(
                    showLoading,
                    placementTimeout,
                    activity,
                    ad,
                    this@InterstitialPreloader,
                    preload,
                    placementKey,
                    nativeFallbackReady,
                    callback,
                    unitKey
                ) }
            )
            else callback!!.run()
        } else {
            val p =
                AdsProvider.getConfigManager(activity).loadConfig()?.placements?.get(placementKey)
            val pEnabled = if (null != p) p.enabled else false

            // With no pooled ad and an enabled placement, an optional preload starts and the
            // backup interstitial is tried.
            if (pEnabled) {
                Log.d(TAG_LOG, "showBackup: ")
                if (preload) loadInterstitial(activity, placementKey, null)
                showBackupInterstitial(activity, nativeFallbackReady, callback)
            } else {
                Log.d(TAG_LOG, "no ads loaded: ")
                // When the native fallback is ready, an OnInterstitialAdDismiss event is posted
                // instead of running callback.
                if (nativeFallbackReady) EventBus.getDefault()
                    .post(OnInterstitialAdDismiss())
                else callback!!.run()
            }
        }
    }

    /**
     * Shows the ad pooled under backupPlacement, taking the loading indicator and delay from the
     * full_backup placement. Every failure goes to InterstitialDismissCallback.onAdFailedToShow
     * with a reason: empty key, no pool entry, null ad, or interval not passed.
     */
    fun showBackupInterstitial(
        activity: Activity,
        notifyDismissEvent: Boolean,
        onDismiss: Runnable?
    ) {
        val dismissFallback =
            InterstitialDismissCallback(activity, notifyDismissEvent, onDismiss)

        Log.d(TAG_SHOW, "showBackupInterstitialInNeed")
        if (!backupPlacement.isNullOrEmpty()) {
            if (adsPool.containsKey(backupPlacement)) {
                Log.d(
                    TAG_SHOW,
                    "showBackupInterstitialInNeed success $backupPlacement"
                )
                val config: AdsConfiguration? =
                    AdsProvider.getConfigManager(activity).loadConfig()
                val ad = adsPool[backupPlacement]
                if (null == ad) {
                    dismissFallback.onAdFailedToShow("No ad loaded")
                    return
                }

                val p = config?.placements?.get("full_backup")
                val showLoading =
                    p?.showLoading ?: false
                // A full_backup timeoutSeconds of 2 gives a 2000 ms delay; when it is missing the
                // delay is 1000 ms.
                val delay = (p?.timeoutSeconds ?: 1) * 1000L

                val c = configManager.loadConfig()
                val i =
                    c?.settings?.interval ?: 30
                val interval = i * 1000L

                // Repeats the interval check from showInterstitial, since this public method can
                // be reached without it.
                if (System.currentTimeMillis() - lastShowTime < interval) {
                    dismissFallback.onAdFailedToShow("Interval does not matches")
                    return
                }

                GlobalScope.launch(
                    Dispatchers.Main,
                    block = { showBackupInterstitialCoroutine(
                        showLoading,
                        delay,
                        activity,
                        ad,
                        this@InterstitialPreloader,
                        notifyDismissEvent,
                        dismissFallback
                    ) }
                )
                return
            }
        }
        dismissFallback.onAdFailedToShow("No ad loaded")
    }

    /**
     * Skips the interval, pool and fallback checks and hands the placement settings straight to
     * the coroutine. The coroutine gets placement even when it is null, with enabled false.
     */
    fun showDirectInterstitial(
        activity: Activity,
        placementKey: String,
        preload: Boolean,
        callback: Runnable?
    ) {
        Log.d(TAG_SHOW, "show direct $placementKey")
        val config: AdsConfiguration? =
            AdsProvider.getConfigManager(activity).loadConfig()
        val placement =
            config?.placements?.get(placementKey)
        val placementTimeout =
            (placement?.timeoutSeconds ?: 1) * 1000L
        val showLoading =
            placement?.showLoading ?: false
        val enabled =
            (null != placement) && placement.enabled
        GlobalScope.launch(
            Dispatchers.Main,
            block = { activity.showDirectInterstitialCoroutine(
                callback,
                placement,
                enabled,
                showLoading,
                placementTimeout,
                this@InterstitialPreloader,
                placementKey,
                preload
            ) }
        )
    }

    companion object {
        private const val TAG_LOG = "ExamplePreloadInterstitial"
        private const val TAG_SHOW = "InterstitialAds"
        private const val TAG_NATIVE = "TAGZ::"

        /**
         * Reports whether a fullscreen native ad can take the placement's slot. The manager must
         * be on, and the placement must be enabled and name a native placement. It then returns
         * true if that native placement is loaded, and otherwise only if a native_backup config
         * exists and native_backup is loaded.
         */
        @JvmStatic
		fun isNativeFallbackReady(activity: Activity, placementKey: String?): Boolean {
            val configManager =
                AdsProvider.getConfigManager(activity)
            if (!configManager.isAdManagerEnabled()) return false

            val config = configManager.loadConfig()
            val placement: PlacementConfig? = config?.placements?.get(placementKey)
            val fallbackPlacement =
                placement?.placement ?: ""
            if (null == placement || !placement.enabled || fallbackPlacement.isNullOrEmpty()) return false

            // AdManager.instance is created from the activity when absent, and this check repeats
            // before each use.
            if (null == AdManager.instance) AdManager.instance = AdManager(activity)
            val adManager = AdManager.instance!!
            if (adManager.isPlacementLoaded(fallbackPlacement)) return true

            val backupPlacementConfig =
                configManager.loadConfig()?.placements?.get("native_backup")
            if (null == backupPlacementConfig)
                return false

            if (null == AdManager.instance) AdManager.instance = AdManager(activity)
            val backupAdManager = AdManager.instance!!
            return backupAdManager.isPlacementLoaded("native_backup")
        }

        /**
         * Shows a FullscreenNativeAd for the placement's native placement name after repeating the
         * readiness test with the ad's own context and placementKey. If neither that key nor
         * native_backup is loaded, nothing is shown and callback never runs.
         */
        @JvmStatic
		fun showNativeFallback(activity: Activity, placementKey: String?, callback: Runnable?) {
            val config: AdsConfiguration? =
                AdsProvider.getConfigManager(activity).loadConfig()
            val p = config?.placements?.get(placementKey)
            val placementId = p?.placement ?: ""

            val nativeAd =
                FullscreenNativeAd(activity, placementId)
            val context: Context = nativeAd.context
            val configManager =
                AdsProvider.getConfigManager(context)
            val currentConfig = configManager.loadConfig()
            val key = nativeAd.placementKey
            val configPlacementKey = currentConfig?.placements?.get(key)
            var nativeFallbackReady = false
            // A missing or disabled config for the key leaves the flag false.
            if (null == configPlacementKey || !configPlacementKey.enabled) nativeFallbackReady =
                false
            else {
                if (null == AdManager.instance) AdManager.instance = AdManager(context)
                if (!AdManager.instance!!.isPlacementLoaded(key)) {
                    val backupPlacementConfig =
                        configManager.loadConfig()?.placements?.get("native_backup")
                    if (null != backupPlacementConfig) {
                        if (null == AdManager.instance) AdManager.instance = AdManager(context)
                        nativeFallbackReady =
                            AdManager.instance!!.isPlacementLoaded("native_backup")
                    }
                } else nativeFallbackReady = true
            }
            if (nativeFallbackReady) nativeAd.show(activity, RunnableAdCallback(callback))
        }
    }
}
