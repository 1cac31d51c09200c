// Stand-in for the Facebook app events logger (not served here): events go to the log.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log

class AppEventsLogger private constructor() {
    /**
     * Only logs; the real logger uploads events.
     */
    fun logEvent(eventName: String, parameters: Bundle?) {
        Log.d("FacebookAppEvents", "event $eventName ${parameters?.keySet()?.associateWith { parameters.get(it) }}")
    }

    companion object {
        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
