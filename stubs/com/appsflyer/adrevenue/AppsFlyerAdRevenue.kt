// Stand-in for AppsFlyer's ad revenue module (not served here): initialising only logs.
package com.appsflyer.adrevenue

import android.app.Application
import android.util.Log

class AppsFlyerAdRevenue private constructor() {
    class Builder(private val application: Application) {
        fun build() = AppsFlyerAdRevenue()
    }

    companion object {
        @JvmStatic
        fun initialize(revenue: AppsFlyerAdRevenue) {
            Log.d("AppsFlyer", "ad revenue initialised")
        }
    }
}
