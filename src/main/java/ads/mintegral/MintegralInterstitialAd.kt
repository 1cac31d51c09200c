/*
 * Wraps a Mintegral interstitial handler behind the app's Ad interface. load stores the listener,
 * builds a handler for the placement and unit, attaches a MintegralListener that reads this
 * object's listeners, and starts loading. show reuses that handler, or reports a dismissal at once
 * when load never ran.
 */
package ads.mintegral

import android.app.Activity
import android.util.Log
import app.ads.AdNetwork
import ads.core.Ad
import ads.core.AdCallback
import ads.core.AdLoadListener
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler

class MintegralInterstitialAd(
    val placementId: String?,
    val unitId: String
) : Ad {

    var handler: MBNewInterstitialHandler? = null

    var loadListener: AdLoadListener? = null
    var showListener: AdCallback? = null

    override fun load(
        activity: Activity,
        listener: AdLoadListener
    ): Ad {
        // Stored before loading starts so the load result event can find it.
        this.loadListener = listener

        Log.d("MintegralInterstitial", "Load ads mintegral $this $unitId $placementId")

        handler = MBNewInterstitialHandler(
            activity,
            placementId,
            unitId
        ).apply {
            setInterstitialVideoListener(MintegralListener(this@MintegralInterstitialAd))
        }

        handler?.load()
        return this
    }

    override fun show(activity: Activity, callback: AdCallback) {
        val loaded = handler
        if (loaded != null) {
            // Set before show so show and close events from the listener reach this callback.
            this.showListener = callback
            loaded.show()
        } else {
            callback.onAdDismissed(AdNetwork.MINTEGRAL)
        }
    }
}
