/*
 * Conversion listener that writes results to the log only when debug is true; a null map or a null
 * error prints as null.
 */
package tracking

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/** Logs AppsFlyer's conversion answers when debugging. */
class AppsFlyerConversionCallback(private val debug: Boolean) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        if (debug) Log.d("AppsFlyer", "conversion: $data")
    }

    override fun onConversionDataFail(error: String?) {
        if (debug) Log.d("AppsFlyer", "conversion failed: $error")
    }
}
