/*
 * Sends every event through AnalyticsDispatcher; the fragment forms use the fragment's context.
 */
package utils

import android.content.Context
import androidx.fragment.app.Fragment
import analytics.AnalyticsDispatcher

/** Reports an analytics event; AppMetrica gets it only when sendAppMetrica is set. */
fun logEvent(context: Context, eventName: String, params: Map<String, String>? = null, sendAppMetrica: Boolean = false) {
    // Params are copied into a HashMap; null stays null.
    AnalyticsDispatcher(context).reportEvent(eventName, params?.let { HashMap(it) }, sendAppMetrica)
}

/** Nothing is reported while the fragment is not attached. */
fun Fragment.logEvent(eventName: String, params: Map<String, String>? = null, sendAppMetrica: Boolean = false) {
    context?.let { logEvent(it, eventName, params, sendAppMetrica) }
}

fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>? = null) =
    fragment.logEvent(eventName, params)

/**
 * Both fragment shortcuts leave sendAppMetrica false, and trackEvent sends no params.
 */
fun trackEvent(fragment: Fragment, eventName: String) = fragment.logEvent(eventName)
