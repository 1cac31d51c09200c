/*
 * Resolves an advertising identifier and a fallback unique device id. getAdvertisingId branches on
 * the device manufacturer. On Amazon devices it reads the tracking-limit flag and the id from
 * secure settings; on other devices it defers to googleAdvertisingId. Any exception yields status
 * 1 with an empty id. getUniqueId2 prefers the id from readAndroidId and otherwise uses a random
 * UUID kept in the "cbPrefs" preferences, so later calls return the same value.
 */
package app.ads5

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import java.util.UUID

class AdvertisingIdProvider(
    val googleAdvertisingId: GoogleAdvertisingId,
    val amazonAdvertisingId: AmazonAdvertisingId
) {
    /**
     * Read once at construction, and the comparison against "Amazon" ignores case.
     */
    val manufacturer: String = Build.MANUFACTURER

    fun getAdvertisingId(): AdvertisingIdResult =
        try {
            if ("Amazon".equals(manufacturer, ignoreCase = true)) {
                amazonAdvertisingId.resolver.let { res ->
                    try {
                        // Any non-zero value counts as limited. A missing setting throws
                        // SettingNotFoundException, which is handled below as status 1 with a null
                        // id.
                        val limit = Settings.Secure.getInt(res, "limit_ad_tracking") != 0

                        val id = Settings.Secure.getString(res, "advertising_id")

                        when {
                            // Status 3 with no id is returned when tracking is limited, when the
                            // id equals the fixed constant, or when isBlocked reports true. Only
                            // otherwise is the id returned with status 2.
                            limit ||
                                    id == "00000000-0000-0000-0000-000000000000" ||
                                    amazonAdvertisingId.isBlocked() ->
                                AdvertisingIdResult(3, null)

                            else -> AdvertisingIdResult(2, id)
                        }
                    } catch (_: Settings.SettingNotFoundException) {
                        AdvertisingIdResult(1, null)
                    }
                }
            } else {
                googleAdvertisingId.fetchAdvertisingId()
            }
        } catch (e: Exception) {
            Log.e(TAG, "getAdvertisingId error: $e")
            AdvertisingIdResult(1, "")
        }


    companion object {
        @JvmStatic
        fun getUniqueId2(context: Context, isTrackingLimited: Boolean): String {
            var id: String? = readAndroidId(context)

            // For example, with isTrackingLimited true, a readable Android ID is still replaced by
            // the stored UUID.
            if (isTrackingLimited || id == null) {
                val prefs: SharedPreferences? =
                    context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE)

                id = if (prefs == null) {
                    UUID.randomUUID().toString()
                } else {
                    // The first call generates a UUID and stores it under "cbUUID". Later calls
                    // read that stored value back.
                    prefs.getString("cbUUID", null) ?: run {
                        val newId = UUID.randomUUID().toString()
                        prefs.edit()?.putString("cbUUID", newId)?.apply()
                        newId
                    }
                }
            }

            // The value is non-null here because either readAndroidId returned one or one of the
            // UUID branches assigned one.
            return id!!
        }

        private fun readAndroidId(context: Context): String? {
            // On API 26 (O) and above no Android ID is read, so getUniqueId2 always takes the UUID
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return null
            }

            val adsTrackingLimited = try {
                val app = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // Only a metadata value equal to the integer 1 opts out. A missing key, any other
                // value, null metadata or a failed lookup leaves reading enabled.
                app.metaData.get("cb.limit.aid") == 1
            } catch (ignored: Exception) {
                false
            }
            if (adsTrackingLimited) {
                return null
            }

            val contentResolver = context.contentResolver ?: return null
            val androidId: String = try {
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    ?: return null
            } catch (ignored: Exception) {
                return null
            }
            return try {
                // A value equal to this constant is treated as having no id.
                if ("9774d56d682e549c" == androidId) {
                    null
                } else {
                    androidId
                }
            } catch (ignored: Exception) {
                androidId
            }
        }
    }
}
