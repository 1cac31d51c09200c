/*
 * Holds one parsed AdsConfiguration in memory, backed by a SharedPreferences copy of the raw JSON.
 * getConfig and isConfigLoaded look only at memory. loadConfig and isAdManagerEnabled fill memory
 * from preferences on first use. saveConfig always replaces both copies. If parsing fails, config
 * becomes null even though the raw strings are still stored.
 */
package ads.config

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the ad config. saveConfig parses the two remote config documents and stores them, so
 * loadConfig has the last config at the next start before the fetch has reported.
 */
class AdConfigManager(val context: Context) {
    private var config: AdsConfiguration? = null
    private val prefs = context.getSharedPreferences("ads_config", Context.MODE_PRIVATE)

    fun getConfig(): AdsConfiguration? = config

    fun loadConfig(): AdsConfiguration? {
        if (config == null) {
            // A missing preference becomes an empty string, which parse turns into null. Before
            // any save, loadConfig therefore returns null and tries again on every later call.
            config = parse(prefs.getString(KEY_UNITS, "") ?: "", prefs.getString(KEY_PLACEMENTS, "") ?: "")
        }
        return config
    }

    fun saveConfig(unitsJson: String, placementsJson: String) {
        config = parse(unitsJson, placementsJson)
        prefs.edit().putString(KEY_UNITS, unitsJson).putString(KEY_PLACEMENTS, placementsJson).apply()
        Log.d(TAG, "config loaded: enabled=${config?.enabled}, placements=${config?.placements?.keys}")
    }

    fun isConfigLoaded(): Boolean = config != null

    /**
     * A missing config, or one that failed to parse, counts as disabled.
     */
    fun isAdManagerEnabled(): Boolean = loadConfig()?.enabled ?: false

    private fun parse(unitsJson: String, placementsJson: String): AdsConfiguration? {
        // The placements document is required: without it the result is null, even when units
        // exist.
        if (placementsJson.isEmpty()) return null
        return try {
            val parsed = Gson().fromJson(placementsJson, AdsConfiguration::class.java)
            // Units are optional. With an empty units string, adUnits keeps whatever the
            // placements JSON itself supplied.
            if (unitsJson.isNotEmpty()) {
                // The TypeToken keeps the full generic type, so Gson builds AdUnitConfig objects
                // inside the lists rather than plain maps.
                val type = object : TypeToken<Map<String, List<AdUnitConfig>>>() {}.type
                parsed.adUnits = Gson().fromJson<Map<String, List<AdUnitConfig>>>(unitsJson, type)
            }
            parsed
        } catch (e: Exception) {
            Log.w(TAG, "bad ad config: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "AdConfigManager"
        private const val KEY_UNITS = "units"
        private const val KEY_PLACEMENTS = "placements"
    }
}
