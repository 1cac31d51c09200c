/*
 * Acts as a deferred factory: the index picks which object to build from the owner held in name,
 * such as a config store, a session controller, an ads provider, an analytics instance or a
 * SharedPreferences file named per owner.
 */
package app.ads

import ads.config.AdConfigManager
import ads.config.AdsConfigStore
import ads.provider.AdsProvider
import analytics.FacebookReporter
import analytics.FirebaseReporter
import android.app.Application
import android.content.Context
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.google.firebase.analytics.FirebaseAnalytics
import controller.SessionController
import events.EventLoggerProvider
import holder.SessionHolder
import notification.NotificationConfigStore
import session.AppSession
import tracking.SharePrefsTracking

class ComponentProvider(@JvmField val name: Any, @JvmField val index: Int) : () -> Any? {

    /**
     * Each call builds or fetches its result again, and this class keeps no copy. Every index
     * above 8 falls to the else branch and expects a SharePrefsTracking owner; a mismatched owner
     * throws ClassCastException.
     */
    override fun invoke(): Any? {
        val n = name
        return when (index) {
            0 -> AdsConfigStore(n as VeltelixConfigDebuggerActivity)
            1 -> {
                val sessionHolder = n as SessionHolder
                // The holder's session and listener are cast as well, so they must already be an
                // AppSession and a SessionListener when this runs.
                SessionController(sessionHolder.session as AppSession, sessionHolder.listener as SessionListener)
            }
            2 -> AdsProvider.getInstance(n as Application)
            3 -> com.facebook.appevents.j_2((n as EventLoggerProvider).context as Context)
            // Mode 0 is Context.MODE_PRIVATE, so each of these preference files is private to the
            // app.
            4 -> (n as AdsConfigStore).context.getSharedPreferences("VeltelixAdsLocalConfig", 0)
            5 -> (n as AdConfigManager).context.getSharedPreferences("AppAdsConfig", 0)
            6 -> com.facebook.appevents.j_2((n as FacebookReporter).context)
            7 -> FirebaseAnalytics.getInstance((n as FirebaseReporter).context)
            8 -> (n as NotificationConfigStore).context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", 0)
            else -> (n as SharePrefsTracking).context.getSharedPreferences("TrackingSharePref", 0)
        }
    }
}
