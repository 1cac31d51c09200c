/*
 * Implements a function type so that a preference dependency is looked up only when invoked, each
 * time through the component's Koin scope. The branch fixed at construction picks the type.
 */
package app.startup

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.preferences.AppPreferenceSource
import app.preferences.TrackingPreferenceSource
import app.prefs.PrefsProvider
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves a dependency from the Koin scope of [payloadObj], chosen by [branch].
 */
class ServiceResolver(
    private val branch: Int,
    private val payloadObj: ComponentCallbacks,
) : () -> Any? {
    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        when (branch) {
            // Branches 0 and 2 both give PrefsProvider, and any value above 2 falls to
            // TrackingPreferenceSource.
            0 -> return payloadObj.getKoinScope().get<PrefsProvider>()
            1 -> return payloadObj.getKoinScope().get<AppPreferenceSource>()
            2 -> return payloadObj.getKoinScope().get<PrefsProvider>()
            else -> return payloadObj.getKoinScope().get<TrackingPreferenceSource>()
        }
    }
}
