/*
 * Logs the name, description and latency of each adapter reported when mobile ads initialization
 * finishes, then runs the optional Runnable.
 */
package app.ads2

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class InitializationCallback(val onComplete: Runnable?) :
    OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        for (adapter in statusMap.keys) {
            // The status is read with a key taken from the same map, and the !! throws if that
            // entry maps to null.
            val status = statusMap[adapter]
            val str = String.format(
                "Adapter name: %s, Description: %s, Latency: %d",
                adapter,
                status!!.description,
                status.latency
            )
            Log.d("TAG::", str)
        }

        // This runs only after every adapter has been logged and is skipped when no Runnable was
        // given.
        onComplete?.run();
    }
}
