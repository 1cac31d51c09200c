/*
 * Lazily builds one AdsProvider around an AdConfigManager and answers config queries through it.
 */
package pn

import android.content.Context
import ads.config.AdConfigManager
import ads.config.AdsConfiguration

/**
 * Process-wide access to the ad config.
 */
class AdsProvider private constructor(val configManager: AdConfigManager) {
    fun getConfig(): AdsConfiguration? = configManager.getConfig()

    fun isConfigLoaded(): Boolean = configManager.isConfigLoaded()

    /**
     * False until the config has loaded, whatever the enabled flag says.
     */
    fun canShowAds(): Boolean = isConfigLoaded() && configManager.isAdManagerEnabled()

    companion object {
        private var instance: AdsProvider? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): AdsProvider {
            // Synchronized so that concurrent first calls build only one instance; using the
            // application context keeps no activity alive.
            return instance ?: AdsProvider(AdConfigManager(context.applicationContext)).also { instance = it }
        }

        @JvmStatic
        fun getConfigManager(context: Context): AdConfigManager = get(context).configManager
    }
}
