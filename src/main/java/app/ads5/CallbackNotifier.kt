/*
 * Runnable that forwards one ad event to a callback. Type 0 calls onAdRequestedToShow. Nothing
 * happens when ad is null, and no call is made when callback is null.
 */
package app.ads5

import adapi.AdError2
import adcallback.AdPayload

class CallbackNotifier(
    val ad: AdError2?,
    val callback: AdPayload?,
    location: String?,
    val host: AdApiCallbackSender,
    val type: Int
) : Runnable {
    override fun run() {
        // Every type other than 0, not just 1, takes the onImpressionRecorded branch.
        when (type) {
            0 // onAdRequestedToShow
            -> if (ad != null) {
                if (callback != null) {
                    callback.onAdRequestedToShow()
                } else {
                    // the missing-callback message is only built, nothing logs it
                    "Callback missing for ${AdApiCallbackSender.adName(ad)} on onAdRequestedToShow"
                }
            }

            else // onImpressionRecorded
            -> if (ad != null) {
                if (callback != null) {
                    callback.onImpressionRecorded()
                } else {
                    "Callback missing for ${AdApiCallbackSender.adName(ad)} on onImpressionRecorded"
                }
            }
        }
    }
}
