/*
 * Holds a FirebaseRemoteConfig instance and two action slots: the caller sets onConfigLoaded, and
 * a fetch result copies it into pendingAction for ConfigCompleteListener to run.
 */
package o6

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the remote config and the action to run once a fetch has reported back. Success and
 * failure both queue the loader: after a failed fetch it reads the values activated last time.
 */
class ConfigContainer {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    var onConfigLoaded: Runnable? = null
    var pendingAction: Runnable? = null

    /**
     * Must run before ConfigCompleteListener.onComplete; otherwise the listener finds no action
     * and nothing runs.
     */
    fun onFetchSuccess() {
        Log.d(TAG, "fetchAndActivate success")
        pendingAction = onConfigLoaded
    }

    fun onFetchFailure(e: Exception) {
        Log.w(TAG, "fetchAndActivate failed: ${e.message}")
        pendingAction = onConfigLoaded
    }

    companion object {
        private const val TAG = "ConfigContainer"
    }
}
