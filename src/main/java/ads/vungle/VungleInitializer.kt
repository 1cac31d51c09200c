/*
 * Coordinates one start of the Vungle SDK so that many ad requests share a single init call. The
 * first caller sets the flag, applies the child-directed setting, starts init with this object as
 * listener and queues its callback. Callers that arrive while init is running only queue their
 * callbacks. The outcome is sent to every queued callback: loadAd on success, or onInitFailed with
 * a converted AdError on error. After that the queue is cleared and the flag reset.
 */
package ads.vungle

import android.content.Context
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleAds.WrapperFramework
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

public object VungleInitializer : InitializationListener {
    /**
     * True while an init call is outstanding; getAndSet lets only one caller start it.
     */
    private val initializing = AtomicBoolean(false)
    private val pendingCallbacks = ArrayList<AdInitCallback>()

    /**
     * Runs once, when the object is first used; the dots in the version string become underscores.
     */
    init {
        VungleAds.setIntegrationName(
            WrapperFramework.admob,
            "7.4.1.0".replace(oldChar = '.', newChar = '_')
        )
    }

    /**
     * 0 sets COPPA off and 1 sets it on; any other tag leaves the SDK setting as it was.
     */
    fun setCoppaStatus(tag: Int) {
        if (tag == 0) {
            VunglePrivacySettings.setCOPPAStatus(false)
        } else if (tag == 1) {
            VunglePrivacySettings.setCOPPAStatus(true)
        }
    }

    fun initialize(appId: String, context: Context, callback: AdInitCallback) {
        if (VungleAds.isInitialized()) {
            callback.loadAd()
            return
        }
        // getAndSet returns the previous value, so true means another caller has already started
        // init.
        val completed = this.initializing.getAndSet(true)
        val callbackArrayList = this.pendingCallbacks
        if (completed) {
            callbackArrayList.add(callback)
        } else {
            setCoppaStatus(
                tag = MobileAds.getRequestConfiguration()
                    .getTagForChildDirectedTreatment()
            )
            VungleAds.init(context, appId, this)
            callbackArrayList.add(callback)
        }
    }

    override fun onSuccess() {
        val callbackArrayList = this.pendingCallbacks
        for (reference in callbackArrayList) {
            reference.loadAd()
        }
        callbackArrayList.clear()
        // Reset only after the queue is cleared, so a later initialize call can start init again,
        // for example after an error.
        this.initializing.set(false)
    }

    override fun onError(throwable: VungleError) {
        val error = VungleMediationAdapter.getAdError(throwable)
        val callbackArrayList = this.pendingCallbacks
        for (reference in callbackArrayList) {
            reference.onInitFailed(error)
        }
        callbackArrayList.clear()
        this.initializing.set(false)
    }
}
