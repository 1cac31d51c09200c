/*
 * Writes ad debug flags to a private SharedPreferences file; getInstance builds a new object on
 * each call over the application context, so no Activity is held.
 */
package com.veltelix.ads.ads

import android.content.Context
import android.view.View

/** The ad debugging settings, kept in the ads' local config file. */
class SettingsUtil private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("VeltelixAdsLocalConfig", Context.MODE_PRIVATE)

    /** Native ad views show their bounds when the given visibility is VISIBLE. */
    fun setShowViewBound(visibility: Int) {
        // Only VISIBLE stores true; apply writes asynchronously.
        preferences.edit().putBoolean("pref_show_native_view_bound", visibility == View.VISIBLE).apply()
    }

    companion object {
        fun getInstance(context: Context) = SettingsUtil(context.applicationContext)
    }
}
