package app.preferences

import android.content.Context

/** Holds the context the tracking settings file, TrackingSharePref, is opened with. */
class TrackingPreferenceSource(val context: Context)
