/*
 * run does three things in order: it pulls the unit and placement JSON strings from the remote
 * config held in flagConfig's container, passes them to saveConfig, then calls onLoaded. If
 * container.value is not a ConfigContainer, the cast throws before anything is saved or reported.
 */
package ads.config

import android.app.Activity
import o6.ConfigContainer
import v5.FlagConfig

/**
 * Runs once remote config has reported: reads the unit and placement documents under the given
 * keys into the config manager, then starts the ad loading.
 */
class AdConfigLoader(
    private val flagConfig: FlagConfig,
    private val unitKey: String,
    private val placementKey: String,
    private val configManager: AdConfigManager,
    private val activity: Activity,
    private val onLoaded: () -> Unit,
    private val kind: Int
) : Runnable {
    override fun run() {
        val remoteConfig = (flagConfig.container.value as ConfigContainer).remoteConfig
        configManager.saveConfig(remoteConfig.getString(unitKey), remoteConfig.getString(placementKey))
        onLoaded()
    }
}
