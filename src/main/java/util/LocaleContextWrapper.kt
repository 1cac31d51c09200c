package util

import android.content.Context
import android.content.ContextWrapper

/** The activity's base context, already carrying the chosen locale's configuration. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
