/*
 * Loads an app-open ad for a placement only when remote config enables that placement and the
 * first enabled unit for its key uses the admob network. Every other outcome reports a
 * NullPointerException to the callback.
 */
package app.ads

import android.app.Application
import ads.AppOpenManager
import ads.config.AdConfigManager
import lazyinit.LazyValue
import logging.AdLogConfig
import openad.OpenAdCallback
import utils.ViewUtils

class AppOpenLoader(application: Application) {
    /**
     * loadAd casts this lazy value to AdConfigManager, so the provider must produce one.
     */
    private val configLazy: LazyValue = ViewUtils.createLazy(ComponentProvider(application, 2))
    /**
     * AppModuleFactory(2) returns AppOpenManager.instance, which must be non-null when this lazy
     * value is first read.
     */
    private val adLoaderLazy = ViewUtils.createLazy(AppModuleFactory(2))

    companion object {

        val companion = AdLogConfig(26, 0)
        var instance: AppOpenLoader? = null

    }

    fun loadAd(placementKey: String, callback: OpenAdCallback?) {
        val localConfig = configLazy.value as AdConfigManager
        val config = localConfig.loadConfig()
        val placement = config?.placements?.get(placementKey)
        // A missing placement leaves enabled false, so the key fallback never reaches a load.
        var enabled = placement?.enabled ?: false
        val key = placement?.key ?: ""
        val config1 = localConfig.loadConfig()
        val currentUnit = if (config1 != null && localConfig.isAdManagerEnabled()) {
            // currentUnit is null when config is missing, the ad manager is disabled, the key has
            // no list, or no unit in it is enabled.
            val list = config1.unitsByPlacement?.takeIf { it.containsKey(key) }?.get(key)
            list?.firstOrNull { it.enabled }
        } else null
        val config2 = AdNetworkHolder.companion
        if (enabled && currentUnit != null) {
            // Units of any other network get the same error as a disabled placement.
            if (currentUnit.network == "admob") {
                (adLoaderLazy.value as AppOpenManager).loadAd(key, callback)
            } else callback?.onError(NullPointerException("Load open error, open ads does not configured"))
        } else callback?.onError(NullPointerException("Load open error, open ads does not configured"))
    }
}
