/*
 * Opens the private AppSharePref file once, when the provider is built; preferences returns that
 * same SharedPreferences, so reads through either name see the same stored values.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app settings (AppSharePref): language code, first-run flags, unlocked sketches. */
class PrefsProvider(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("AppSharePref", Context.MODE_PRIVATE)
    val preferences: SharedPreferences get() = sharedPreferences

    /** The app has no purchase flow, so no user is premium. */
    fun isPremium(): Boolean = false

    /** The music setting; on until it is turned off. */
    fun isMusicEnabled() = preferences.getBoolean("pref_music_enable", true)
}
