/*
 * Load against an activity reports through AdLoadListener, and show reports through AdCallback.
 * Both calls take the activity to use.
 */
package ads.core

import android.app.Activity

/** A full-screen ad of one network: loaded once, then shown once. */
interface Ad {
    fun load(activity: Activity, listener: AdLoadListener): Ad

    fun show(activity: Activity, callback: AdCallback)
}
