/*
 * Holds five untyped slots that each constructor fills with a different set of collaborators. Each
 * method casts those slots to the types it needs, so a method only works on an instance built by
 * the matching constructor. For native ads, the Context constructor supplies the context, a config
 * manager, a cache of loaded ads keyed by unit name, a set of unit names with loads in flight and
 * a backup placement key. loadNative checks config and the in-progress set, then
 * loadNativeInternal picks a unit, marks it loading and starts the loader. showNative consumes a
 * cached ad, requests a fresh one and may schedule a refresh.
 */
package app.ads.nativead

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import app.ads.AdLoadCallback
import app.ads.AdNetwork
import app.ads.NativeLoadCallback
import app.ads.RunnableLoadCallback
import app.ads.callback.AdLoadCallbackHolder
import app.ads.preload.AdTaskRunnable
import app.ads2.AdmobNativeAd
import ads.base.BaseNativeAdLoader
import ads.nativeapp.NativeAppAdLoader
import ads.config.AdConfigManager
import ads.config.AdUnitConfig
import ads.config.NativeAdConfig
import ads.config.NativeAdCtrConfig
import ads.loader.NativeLoader
import ads.mediation.MediationConfig
import ads.parser.AdConfig
import ads.parser.AdRequest
import ads.parser.BannerParser
import ads.parser.ErrorReport
import ads.parser.MediationData
import ads.parser.MediationNetwork
import ads.parser.MediationSource
import ads.parser.ParseError
import ads.parser.ParseReporter
import ads.parser.ParseSession
import ads.parser.ResultListener
import ads.parser.ServiceModule
import ads.parser.SourceListener
import ads.stats.StatsParser
import crash.ExceptionInfo
import crash.ExecutionReport
import crash.ExitInfo
import crash.SignalInfo
import descriptor.ModuleReference
import di.error.DuplicateDefinitionException
import di.extension.ExtensionManager
import di.logger.SilentLogger
import di.module.DiModule
import di.properties.PropertyStore
import di.registry.DefinitionRegistry
import di.scope.ScopeIndex
import inject.Provider
import lazyinit.LazyValue
import logging.LogSink
import report.ReportExtras
import report.ReportParams
import report.SessionSummary
import resolver.ResolverComponents
import resolver.TypeParamResolver
import storage.Storage
import typing.LazyTypeResolver
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import org.json.JSONObject

/**
 * Implements SourceListener and ParseReporter; the MediationSource constructor registers the
 * instance as its source's listener.
 */
class AppSession : SourceListener, ParseReporter {
    /**
     * First slot: a ScopeIndex in mode 11, or the BannerParser, MediationSource, ServiceModule,
     * ResolverComponents or Context passed in, or the id string from MediationData, depending on
     * the constructor.
     */
    @JvmField
    var mainHelper: Any? = null

    /**
     * Second slot: cast to DefinitionRegistry by indexDefinitions, to AdConfig by the parsing
     * methods and to AdConfigManager by loadNative.
     */
    @JvmField
    var config: Any? = null

    /**
     * Third slot: for native ads, a mutable map from unit name to loaded ad, which showNative
     * empties one entry at a time; other constructors put an AdRequest, PropertyStore, flag array,
     * provider or LazyValue here.
     */
    @JvmField
    var loadedAds: Any? = null

    /**
     * Fourth slot: for native ads, the set of unit names whose load is in flight, checked by
     * loadNative and filled by loadNativeInternal; the parsing methods cast it to Context.
     */
    @JvmField
    var listeners: Any? = null

    /**
     * Fifth slot: the backup placement key for native ads, the StatsParser for mediation parsing,
     * or the logger that indexDefinitions casts to LogSink in mode 11.
     */
    @JvmField
    var backupKey: Any? = null

    // Only mode 11 sets up the definition and scope registries.
    constructor(mode: Int) {
        // With any other mode all five slots stay null, so methods that cast a slot to a non-null
        // type throw on such an instance.
        if (mode == 11) {
            mainHelper = ScopeIndex(this)
            config = DefinitionRegistry(this)
            loadedAds = PropertyStore(this)
            listeners = ExtensionManager(this)
            backupKey = SilentLogger()
        }
    }

    /**
     * Builds an ErrorReport of the given type, tagged with the request's session id and the
     * config's slot id, and falls back to defaultSlotId when slotId is null. It sends the report
     * with the Context in the fourth slot, so it needs the BannerParser constructor.
     */
    fun reportError(type: String, details: String) {
        val adConfig = config as AdConfig
        val slotId = adConfig.slotId
        val report = ErrorReport(type)
        report.details = details
        report.sessionId = (loadedAds as AdRequest).sessionId
        report.slotId = slotId ?: adConfig.defaultSlotId
        report.send(listeners as Context)
    }

    /**
     * Returns null and reports NO_MEDIATION_NETWORKS to the session when the networks array is
     * missing or empty, or when no entry yields a valid network. An entry lacking a name,
     * placementId or adapter is reported through reportError and skipped, so the rest of the array
     * is still parsed.
     */
    fun parseMediation(mediation: JSONObject, session: ParseSession): MediationConfig? {
        val array = mediation.optJSONArray("networks")
        if (array != null && array.length() > 0) {
            val mediationConfig = MediationConfig(10)
            val refreshTimeout = mediation.optInt("refreshTimeout", mediationConfig.refreshTimeout)
            // A negative refreshTimeout is reported and the MediationConfig default is kept; zero
            // is accepted.
            if (refreshTimeout >= 0) {
                mediationConfig.refreshTimeout = refreshTimeout
            } else {
                reportError("Bad value", "refreshTimeout < 0")
            }
            val length = array.length()
            for (i in 0 until length) {
                val mediationAdNetwork = array.optJSONObject(i)
                if (mediationAdNetwork != null) {
                    val n = mediationAdNetwork.optString("name")
                    var network: MediationNetwork?
                    if (TextUtils.isEmpty(n)) {
                        reportError("Required field", "no name in mediationAdNetwork")
                        network = null
                    } else {
                        val placementId = mediationAdNetwork.optString("placementId")
                        if (TextUtils.isEmpty(placementId)) {
                            reportError("Required field", "no placementId for $n mediationAdNetwork")
                            network = null
                        } else {
                            val adapter = mediationAdNetwork.optString("adapter")
                            if (!TextUtils.isEmpty(adapter)) {
                                network = MediationNetwork(n, placementId, adapter)
                                // Only a network named myTarget may carry an inline banner, which
                                // is parsed with the same config, request and context as the outer
                                // parse.
                                if ("myTarget" == n) {
                                    val banner = mediationAdNetwork.optJSONObject("banner")
                                    if (banner != null) {
                                        network.bannerConfig = (mainHelper as BannerParser).parseBanner(
                                            banner,
                                            config as AdConfig,
                                            loadedAds as AdRequest,
                                            session,
                                            listeners as Context
                                        )
                                    }
                                }
                                val payload = mediationAdNetwork.optString("payload")
                                if (!TextUtils.isEmpty(payload)) {
                                    network.payload = payload
                                }
                                val timeout = mediationAdNetwork.optInt("timeout", network.timeout)
                                // The timeout must be positive. Zero or a negative value is
                                // reported and the network keeps its default, and a missing field
                                // reads back that default.
                                if (timeout > 0) {
                                    network.timeout = timeout
                                } else {
                                    reportError("Bad value", "timeout <= 0 for $n mediationAdNetwork")
                                }
                                // Priority defaults to the network's current value and is narrowed
                                // from double to float; the ordering below compares it.
                                network.priority =
                                    mediationAdNetwork.optDouble("priority", network.priority.toDouble()).toFloat()
                                val params = mediationAdNetwork.optJSONObject("params")
                                // Each string param is copied into network.params, and empty keys
                                // are skipped.
                                if (params != null) {
                                    val it = params.keys()
                                    while (it.hasNext()) {
                                        val key = it.next()
                                        if (TextUtils.isEmpty(key)) {
                                            continue
                                        }
                                        val value = params.optString(key)
                                        if (TextUtils.isEmpty(key)) {
                                            continue
                                        }
                                        val map = network.params
                                        if (value == null) {
                                            map.remove(key)
                                            continue
                                        }
                                        map[key] = value
                                    }
                                }
                                (backupKey as StatsParser).parseStats(network.stats, mediationAdNetwork, n, -1.0f)
                            } else {
                                reportError("Required field", "no adapter for $n mediationAdNetwork")
                                network = null
                            }
                        }
                    }
                    if (network != null) {
                        // Keep the networks ordered by descending priority.
                        val networks = mediationConfig.networks as ArrayList<MediationNetwork>
                        val size = networks.size
                        var index = 0
                        while (true) {
                            if (index >= size) {
                                networks.add(network)
                                break
                            }
                            // The new network goes before the first entry with strictly lower
                            // priority, so equal priorities keep JSON order. With existing
                            // priorities [5, 3], a new 3 lands after the existing 3, giving [5, 3,
                            // 3], while a 4 gives [5, 4, 3].
                            if (network.priority > networks[index].priority) {
                                networks.add(index, network)
                                break
                            }
                            index++
                        }
                    }
                }
            }
            // Reached when the array was non-empty but every entry was rejected; that case is
            // reported the same way as an empty array.
            if (!(mediationConfig.networks as ArrayList<MediationNetwork>).isEmpty()) {
                return mediationConfig
            }
            session.onError(ParseError.NO_MEDIATION_NETWORKS)
            return null
        }
        session.onError(ParseError.NO_MEDIATION_NETWORKS)
        return null
    }

    /**
     * Casts the first three slots to nullable strings and the last two to ReportParams and
     * ReportExtras, in the order the MediationData constructor fills them.
     */
    val adsConfiguration: SessionSummary
        get() = SessionSummary(
            mainHelper as String?,
            config as String?,
            loadedAds as String?,
            listeners as ReportParams?,
            backupKey as ReportExtras?
        )

    /**
     * Requires signal (fourth slot) and binaries (fifth slot), while the first three slots may be
     * null. If either required slot is null, it throws and names each absent one; with both null
     * the message reads "Missing required properties: signal binaries".
     */
    fun build(): ExecutionReport {
        val signal = listeners as SignalInfo?
        if (signal != null) {
            val binaries = backupKey as List<*>?
            if (binaries != null) {
                return ExecutionReport(
                    mainHelper as List<*>?,
                    config as ExceptionInfo?,
                    loadedAds as ExitInfo?,
                    signal,
                    binaries
                )
            }
        }
        val missing = StringBuilder()
        if (listeners == null) {
            missing.append(" signal")
        }
        if (backupKey == null) {
            missing.append(" binaries")
        }
        throw IllegalStateException("Missing required properties:" + missing)
    }

    /**
     * Reads from the ResolverComponents stored by the three-argument resolver constructor, as
     * getStorage does.
     */
    fun getModule(): ModuleReference {
        return (mainHelper as ResolverComponents).module
    }

    fun getStorage(): Storage {
        return (mainHelper as ResolverComponents).storage
    }

    /**
     * Looks up the placement's unit name in the remote native config and reports whether a loaded
     * ad for that unit is cached. A placement without config is checked under the empty string.
     */
    fun hasNativeAd(placementKey: String): Boolean {
        val remoteConfig = NativeLoader.getManager(mainHelper as Context).currentConfig()
        val nativeConfigs = remoteConfig?.nativeConfigs
        val adConfig = nativeConfigs?.get(placementKey)
        val unitName = adConfig?.unitName ?: ""
        Log.d("TAG::", "getNative: " + loadedAds + " ")
        return (loadedAds as Map<String, BaseNativeAdLoader>).containsKey(unitName)
    }

    /**
     * Needs the mode-11 constructor. It registers each mapping in the registry's factories and
     * each eager instance by hash code, then adds every module's scopes to the ScopeIndex.
     */
    fun indexDefinitions(ns: List<DiModule>, override: Boolean) {
        // Collect every module together with the modules it includes, each one once.
        var flattened: Set<DiModule> = emptySet()
        var remaining = ns
        while (!remaining.isEmpty()) {
            val current = remaining.firstOrNull()
                ?: throw IllegalStateException("Flatten - No head element in list".toString())
            // Works as a queue: the head is removed and its includes are appended at the tail, so
            // modules are visited breadth-first, and the set drops any module that comes up a
            // second time.
            remaining = remaining.subList(1, remaining.size)
            val children = current.includes
            if (children.isEmpty()) {
                flattened = flattened + current
                continue
            }
            remaining = remaining + children
            flattened = flattened + current
        }

        val registry = config as DefinitionRegistry
        val iterable: Iterable<DiModule> = flattened
        for (namespace in iterable) {
            for ((key, value) in namespace.mappings) {
                val containsKey = registry.factories.containsKey(key)
                val definition = value.definition
                // A key already registered throws DuplicateDefinitionException unless override is
                // true. With override, the event is logged at level 3 and the module later in the
                // flattened order replaces the earlier value.
                if (containsKey) {
                    if (!override) {
                        throw DuplicateDefinitionException("Already existing definition for $definition at $key", 2)
                    }
                    val logger = (registry.owner as AppSession).backupKey as LogSink
                    val message = "(+) override index '$key' -> '$definition'"
                    if (logger.isEnabled(3)) {
                        logger.log(3, message)
                    }
                }
                // Every mapping, new or overriding, is also logged at level 1 when that level is
                // enabled.
                val logger = (registry.owner as AppSession).backupKey as LogSink
                val message = "(+) index '$key' -> '$definition'"
                if (logger.isEnabled(1)) {
                    logger.log(1, message)
                }
                registry.factories[key] = value
            }
            for (callable in namespace.eagerInstances) {
                // Eager instances are keyed by hashCode, so two instances with the same hash leave
                // only the last one.
                registry.eagerFactories[callable.hashCode()] = callable
            }
        }

        val builtins = mainHelper as ScopeIndex
        for (namespace in iterable) {
            builtins.scopes.addAll(namespace.scopes)
        }
    }

    /**
     * Fails the callback with a NullPointerException and returns when ads are disabled, the
     * placement's config is absent or disabled, its unit name has no non-empty unit list, or that
     * unit already has a load in flight. Otherwise it hands a copy of the unit list to
     * loadNativeInternal.
     */
    fun loadNative(context: Context, placementKey: String, actionOnFinish: AdLoadCallback?) {
        Log.d("TAG::", "loadNative: ".plus(placementKey))

        // The global ad config comes from the manager in the second slot, while placement settings
        // come from NativeLoader's manager for the passed context.
        val adsConfiguration = (config as AdConfigManager).currentConfig()
        if (adsConfiguration != null && (config as AdConfigManager).isAdsEnabled()) {
            val adConfig = NativeLoader.getManager(context).currentConfig()
            var adsUnitList: List<AdUnitConfig>? = null
            val nativeAdConfig = adConfig?.nativeConfigs?.get(placementKey)
            val adsEnabled = nativeAdConfig?.enabled ?: false
            var unitName = nativeAdConfig?.unitName
            if (unitName == null) {
                unitName = ""
            }
            if (!adsEnabled) {
                actionOnFinish?.onFailed(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            if (unitName.isNotEmpty()) {
                val unitGroups = adsConfiguration.adUnits
                if (unitGroups != null && unitGroups.containsKey(unitName)) {
                    adsUnitList = unitGroups[unitName]
                }
            }
            if (adsUnitList == null) {
                actionOnFinish?.onFailed(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }

            // Copies the unit list so that the loader and its callback work on a snapshot rather
            // than on the config's own list.
            val copy = ArrayList<AdUnitConfig>(adsUnitList)
            if (copy.isEmpty()) {
                actionOnFinish?.onFailed(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            // Refuses a second concurrent load for the same unit, so different placements that
            // share one unit name also block each other.
            if ((listeners as MutableSet<String>).contains(unitName)) {
                Log.d(
                    "TAG::", "load: " + placementKey + " has unit " + unitName
                            + " - Reject loading already in progress "
                )
                actionOnFinish?.onFailed(NullPointerException("Reject loading already in progress "))
                return
            }

            // The caller's callback is wrapped together with this session and the unit name before
            // the load starts.
            loadNativeInternal(
                context,
                unitName,
                copy,
                AdLoadCallbackHolder(this, unitName, actionOnFinish)
            )
            return
        }
        actionOnFinish?.onFailed(NullPointerException("Load native on ad disabled"))
        Log.d("TAG::", "loadNative: $placementKey Load native on ad disabled")
    }

    fun loadNativeWithCallback(
        activity: Context,
        nativeKey: String,
        actionOnFinish: Runnable?
    ) {
        // Adapts a plain Runnable to the callback form; a null Runnable is passed on unchanged.
        loadNative(activity, nativeKey, RunnableLoadCallback(actionOnFinish))
    }

    /**
     * Picks the first enabled unit in list order. Both the full list and the chosen unit go to the
     * callback. Networks other than ADMOB and VELTELIX fail with "Ads unit is null".
     */
    fun loadNativeInternal(
        context: Context,
        unitName: String,
        adsUnitList: List<AdUnitConfig>?,
        actionOnFinish: AdLoadCallback?
    ) {
        var adUnitConfig: AdUnitConfig? = null
        if (!adsUnitList.isNullOrEmpty()) {
            for (unitItem in adsUnitList) {
                if (unitItem.enabled) {
                    adUnitConfig = unitItem
                    break
                }
            }
        }
        if (adUnitConfig == null) {
            actionOnFinish?.onFailed(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitName Ads unit is null")
            return
        }

        // For ADMOB, a fixed unit id is used instead of the configured unitId whenever testMode is
        // true.
        val adNetwork = AdNetwork.fromValue(adUnitConfig.network)
        val unitId = adUnitConfig.unitId
        var adsNetwork: BaseNativeAdLoader? = null
        if (adNetwork == AdNetwork.ADMOB) {
            adsNetwork =
                if (com.facebook.applinks.b_2.b!!.testMode) AdmobNativeAd("ca-app-pub-3940256099942544/2247696110") else AdmobNativeAd(unitId)
        } else if (adNetwork == AdNetwork.VELTELIX) {
            adsNetwork = NativeAppAdLoader(unitId, false)
        }
        if (adsNetwork == null) {
            actionOnFinish?.onFailed(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitName Ads unit is null")
            return
        }

        // Marks the unit as loading before the load starts, so loadNative rejects further requests
        // for it; nothing in this method removes the mark.
        val loadingUnits = listeners as MutableSet<String>
        if (!loadingUnits.contains(unitName)) {
            loadingUnits.add(unitName)
            Log.d("TAG::", "loadNativeInternal: add $unitName to loading queue")
        }
        adsNetwork.load(
            context,
            NativeLoadCallback(
                actionOnFinish,
                unitName,
                context,
                this,
                adsUnitList,
                adUnitConfig
            )
        )
    }

    fun scheduleRefresh(
        viewLifecycleOwner: Fragment,
        handler: Handler?,
        nativeAdConfig: NativeAdConfig,
        nativeKey: String,
        adContainer: NativeAdView
    ) {
        var handler = handler
        val refreshConfig = nativeAdConfig.refreshConfig
        val refreshSeconds: Int = refreshConfig?.refreshSeconds ?: 0
        // Does nothing when refreshSeconds is absent or not positive. A missing handler is
        // replaced by one bound to the calling thread's Looper.
        if (refreshSeconds > 0) {
            if (handler == null) {
                handler = Handler()
            }
            // Posts a single AdTaskRunnable. Multiplying by a Long literal keeps the delay in
            // Long, so 30 seconds becomes 30000 ms without Int overflow for large values.
            handler.postDelayed(
                AdTaskRunnable(
                    this,
                    nativeKey,
                    viewLifecycleOwner,
                    handler,
                    adContainer,
                    5
                ), refreshSeconds * 1000L
            )
            // A new AutoReleaseHandlerObserver is added to the fragment lifecycle on every call
            // that posts.
            viewLifecycleOwner.lifecycle.addObserver(AutoReleaseHandlerObserver(handler))
        }
    }

    /**
     * Shows the cached ad for the placement's unit when ads and the placement are enabled, drops
     * it from the cache and requests a replacement. With no cached ad it falls back to the backup
     * placement if that is enabled, and it still requests a new ad for this placement.
     */
    fun showNative(
        viewLifecycleOwner: Fragment,
        handler: Handler?,
        nativeKey: String,
        adContainer: NativeAdView,
        autoReload: Boolean
    ) {
        Log.d("TAGZ::", "showNativeInternal: $nativeKey")

        val adConfig = NativeLoader.getManager(mainHelper as Context).currentConfig()
        val nativeConfigs = adConfig?.nativeConfigs
        val nativeAdConfig = nativeConfigs?.get(nativeKey)

        val ctrConfig: NativeAdCtrConfig?
        val unitConfigs = adConfig?.adUnits?.get(nativeAdConfig?.unitName)
        // Picks one ctr config at random among the placement's units that define one. The result
        // is null when the unit list is missing or no unit defines a config.
        if (unitConfigs != null) {
            val allDelayConfigs = ArrayList<NativeAdCtrConfig>()
            for (unitConfig in unitConfigs) {
                val delayConfig = unitConfig.ctrConfig
                if (delayConfig != null) {
                    allDelayConfigs.add(delayConfig)
                }
            }
            ctrConfig = allDelayConfigs.randomOrNull()
        } else {
            ctrConfig = null
        }

        val hasBackupEnabled: Boolean
        if (nativeConfigs != null) {
            // The backup counts as enabled only when the placement named by the fifth slot has a
            // config with enabled set; a missing config gives false.
            val backupAdConfig = nativeConfigs[backupKey as String]
            hasBackupEnabled = backupAdConfig?.enabled ?: false
        } else {
            hasBackupEnabled = false
        }
        val isCurrentNativeEnabled = nativeAdConfig?.enabled ?: false
        var currentUnitId = nativeAdConfig?.unitName
        var backupUnitId = ""
        if (currentUnitId == null) {
            currentUnitId = ""
        }

        // The backup placement itself is shown without applyConfig.
        if (nativeKey != "native_backup") {
            adContainer.applyConfig(nativeAdConfig, ctrConfig)
        }

        // Returns before touching visibility when the fragment has no context.
        val ctx = viewLifecycleOwner.context ?: return
        val cachedAds = loadedAds as MutableMap<String, BaseNativeAdLoader>

        if (!NativeLoader.getManager(ctx).isAdsEnabled()) {
            adContainer.visibility = View.GONE
        } else if (!isCurrentNativeEnabled) {
            adContainer.visibility = View.GONE
        } else if (cachedAds.containsKey(currentUnitId)) {
            val cachedAd = cachedAds[currentUnitId]
            if (cachedAd != null) {
                adContainer.visibility = View.VISIBLE
                cachedAd.show(adContainer)
                // Removing the ad after showing it means each cached ad is shown once; the
                // loadNative below requests a replacement with no callback.
                cachedAds.remove(currentUnitId)
            }
            val context = viewLifecycleOwner.context ?: return
            loadNative(context, nativeKey, null)

            if (autoReload) {
                // A refresh needs the placement's config, because scheduleRefresh reads its
                // refreshConfig.
                if (nativeAdConfig == null) {
                    return
                }
                scheduleRefresh(
                    viewLifecycleOwner,
                    handler,
                    nativeAdConfig,
                    nativeKey,
                    adContainer
                )
            }
        } else {
            if (hasBackupEnabled) {
                adContainer.visibility = View.VISIBLE
                val backupPlacement = backupKey as String
                // This branch runs only for a non-empty backup key that has a cached entry under
                // the placement name itself. The ad actually shown is then looked up by the backup
                // placement's unit name.
                if (backupPlacement.length > 0 && cachedAds.containsKey(backupPlacement)) {
                    Log.d("TAGZ::", "showNativeBackupInternal: $backupPlacement")
                    val backupConfig = NativeLoader.getManager(mainHelper as Context).currentConfig()
                    val backupConfigs = backupConfig?.nativeConfigs
                    val backupAdConfig = backupConfigs?.get(backupPlacement)
                    val isBackupNativeEnabled = backupAdConfig?.enabled ?: false
                    val backupUnitName = backupAdConfig?.unitName
                    if (backupUnitName != null) {
                        backupUnitId = backupUnitName
                    }
                    val backupContext = viewLifecycleOwner.context
                    if (backupContext != null) {
                        if (!NativeLoader.getManager(backupContext).isAdsEnabled()) {
                            adContainer.visibility = View.GONE
                        } else if (!isBackupNativeEnabled) {
                            adContainer.visibility = View.GONE
                        } else if (cachedAds.containsKey(backupUnitId)) {
                            val cachedAd = cachedAds[backupUnitId]
                            if (cachedAd != null) {
                                adContainer.visibility = View.VISIBLE
                                cachedAd.show(adContainer)
                                cachedAds.remove(backupUnitId)
                            }
                            val reloadContext = viewLifecycleOwner.context
                            if (reloadContext != null) {
                                loadNative(reloadContext, backupPlacement, null)
                                if (autoReload) {
                                    val refreshAdConfig = backupConfigs?.get(nativeKey)
                                    if (refreshAdConfig != null) {
                                        scheduleRefresh(
                                            viewLifecycleOwner,
                                            handler,
                                            refreshAdConfig,
                                            nativeKey,
                                            adContainer
                                        )
                                    }
                                }
                            }
                        } else {
                            // With no cached backup ad, the container stays hidden and a backup
                            // load is requested.
                            adContainer.visibility = View.GONE
                            val reloadContext = viewLifecycleOwner.context
                            if (reloadContext != null) {
                                loadNative(reloadContext, backupPlacement, null)
                            }
                        }
                    }
                }
            } else {
                adContainer.visibility = View.GONE
            }
            // Every fallback path ends here, requesting an ad for the original placement with no
            // callback, unless the fragment has lost its context.
            val context = viewLifecycleOwner.context ?: return
            loadNative(context, nativeKey, null)
        }
    }

    /**
     * Stores a copy of the source list in the fifth slot and a flag array of the same length in
     * the third; three entries give three false flags. The instance registers as the source's
     * listener only after every slot is set.
     */
    constructor(source: MediationSource, list: ArrayList<*>, resultListener: ResultListener) {
        mainHelper = source
        config = resultListener
        backupKey = ArrayList<Any?>(list)
        loadedAds = BooleanArray(list.size)
        listeners = ArrayList<Any?>()
        source.setListener(this)
    }

    /**
     * An empty or null id, source or key is stored as null, while extras and params are kept as
     * given.
     */
    constructor(data: MediationData) {
        if (!TextUtils.isEmpty(data.id)) {
            mainHelper = data.id
        } else {
            mainHelper = null
        }
        if (!TextUtils.isEmpty(data.source)) {
            config = data.source
        } else {
            config = null
        }
        if (!TextUtils.isEmpty(data.getKey())) {
            loadedAds = data.getKey()
        } else {
            loadedAds = null
        }
        backupKey = data.extras
        listeners = data.params
    }

    /**
     * The setup that parseMediation and reportError expect; the StatsParser is built from the same
     * config, request and context.
     */
    constructor(parser: BannerParser, adConfig: AdConfig, request: AdRequest, context: Context) {
        mainHelper = parser
        config = adConfig
        loadedAds = request
        listeners = context
        backupKey = StatsParser(adConfig, request, context)
    }

    /**
     * Stores the module and the four providers in slot order, with no further setup.
     */
    constructor(
        module: ServiceModule,
        firstProvider: Provider,
        secondProvider: Provider,
        thirdProvider: Provider,
        fourthProvider: Provider
    ) {
        mainHelper = module
        config = firstProvider
        loadedAds = secondProvider
        listeners = thirdProvider
        backupKey = fourthProvider
    }

    /**
     * The native-ad setup: the cache and the in-progress set start empty, the set keeps insertion
     * order, and the backup key starts as an empty string.
     */
    constructor(context: Context) {
        mainHelper = context
        config = NativeLoader.getManager(context)
        loadedAds = HashMap<String, BaseNativeAdLoader>()
        listeners = LinkedHashSet<String>()
        backupKey = ""
    }

    /**
     * The same LazyValue fills both the third and fourth slots, and the LazyTypeResolver is built
     * from this instance and the resolver.
     */
    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParamResolver,
        delegateForDefaultTypeQualifiers: LazyValue
    ) {
        mainHelper = components
        config = typeParameterResolver
        loadedAds = delegateForDefaultTypeQualifiers
        listeners = delegateForDefaultTypeQualifiers
        backupKey = LazyTypeResolver(this, typeParameterResolver)
    }
}
