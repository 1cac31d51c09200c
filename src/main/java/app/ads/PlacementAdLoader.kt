/*
 * Loads a native ad for a placement key after checking that the placement is enabled and named,
 * ads may be shown, and the config is present. A view cached under the placement name is returned
 * at once; otherwise loadAd hands the placement's ad-unit list to loadAdFromProvider, which picks
 * the first enabled unit and starts an AdMob load through a WrappedAdListener carrying that list.
 * loadingPlacements blocks a second request for the same name while one is in flight. Each
 * rejected case reports onAdFailed.
 */
package app.ads

import ads.config.AdConfigManager
import ads.config.AdUnitConfig
import admob.AdMobNativeSources
import adprovider.AdConfigProvider
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import listener.NativeAdCallback
import network.AdNetworks

class PlacementAdLoader(context: Context) {

    val adProvider: AdConfigManager = AdConfigProvider.get(context)
    /**
     * Keyed by placement name rather than placement key.
     */
    val viewCache = HashMap<String, View>()
    /**
     * Names added before a provider load starts; the failure paths below remove them.
     */
    val loadingPlacements = mutableSetOf<String>()

    fun loadAd(
        activity: FragmentActivity?,
        callback: NativeAdCallback?,
        placementKey: String
    ) {
        val config = adProvider.getConfig()
        val placement = config?.placements?.get(placementKey)
        val enabled = placement?.enabled ?: false
        val placementName = placement?.name.orEmpty()

        // A missing or disabled placement, or one with an empty name, fails at once.
        if (!enabled || placementName.isEmpty()) {
            callback?.onAdFailed()
            return
        }

        val loadedConfig = adProvider.getConfig()
        if (!adProvider.canShowAds() || loadedConfig == null) {
            callback?.onAdFailed()
            return
        }

        val cachedView = viewCache[placementName]
        if (viewCache.containsKey(placementName) && cachedView != null) {
            callback?.onAdLoaded(cachedView)
            return
        }

        val adUnits = loadedConfig.adUnits
        // Ad units are looked up by placement name; with no match the list is empty and the load
        // fails.
        val adEList = if (placementName.isNotEmpty() && !adUnits.isNullOrEmpty() && adUnits.containsKey(placementName)) {
            adUnits[placementName]
        } else {
            null
        }

        val ctrList = adEList.orEmpty()
        val originalCtrList = ctrList.toMutableList()

        if (originalCtrList.isNotEmpty() && originalCtrList.any { it.enabled }) {
            // A second request for a name already loading fails instead of queueing.
            if (!loadingPlacements.contains(placementName)) {
                loadingPlacements.add(placementName)
                loadAdFromProvider(activity, placementKey, placementName, originalCtrList, callback)
            } else {
                callback?.onAdFailed()
            }
        } else {
            callback?.onAdFailed()
        }
    }

    fun loadAdFromProvider(
        context: Context?,
        key: String,
        placementName: String,
        ctrList: List<AdUnitConfig>,
        callback: NativeAdCallback?
    ) {
        // Only the first enabled unit is tried here.
        val nextAd = ctrList.firstOrNull { it.enabled }
        if (nextAd == null) {
            loadingPlacements.remove(placementName)
            callback?.onAdFailed()
            return
        }

        val type = AdNetworks.fromName(nextAd.network)
        val provider = when (type) {
            // Only the AdMob network yields a provider; any other network fails and frees the
            // placement name.
            AdNetwork.ADMOB -> AdMobNativeSources.create(nextAd)
            else -> null
        }

        if (provider == null) {
            loadingPlacements.remove(placementName)
            callback?.onAdFailed()
            return
        }

        // A position is passed only for collapsible units at "top" or "bottom"; a collapsible
        // "top" unit gets "top", and a non-collapsible one gets null.
        val position = when (nextAd.position) {
            "top", "bottom" -> if (nextAd.collapsible) nextAd.position else null
            else -> null
        }

        provider.load(
            context,
            WrappedAdListener(callback, this, placementName, ctrList, nextAd, context, key),
            position
        )
    }
}
