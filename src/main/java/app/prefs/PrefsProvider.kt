package app.prefs

import android.content.Context

class PrefsProvider(context: Context)
