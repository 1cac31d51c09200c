// Stand-in for the AppsFlyer attribution SDK (not served here): calls go to the log.
package com.appsflyer

import android.content.Context
import android.util.Log

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: MutableMap<String, Any>?)
    fun onConversionDataFail(error: String?)
}

class AppsFlyerLib private constructor() {
    /**
     * Only logs; unlike the real SDK, the listener never gets conversion data.
     */
    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        Log.d("AppsFlyer", "init $devKey")
        return this
    }

    fun start(context: Context) {
        Log.d("AppsFlyer", "start")
    }

    fun setDebugLog(debug: Boolean) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
