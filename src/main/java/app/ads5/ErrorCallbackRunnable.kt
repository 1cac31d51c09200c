/*
 * A Runnable that reports one fixed error to a callback, chosen by an integer code given at
 * construction.
 */
package app.ads5

import app.ads.Ad
import app.logging.LoadError
import app.logging.ShowError
import app.ads4.AdErrorType
import app.events.AdEvent
import app.ads4.SessionError
import com.google.ads.mediation.chartboost.c_2

internal class ErrorCallbackRunnable(
    private val callback: c_2,
    private val ad: Ad,
    private val errorType: Int
) : Runnable {
    override fun run() {
        // errorType picks which error is reported to the callback
        when (errorType) {
            // Codes 0 and 1 are load errors, each passed with an AdEvent for the ad built with 0.
            // Codes 2 and 3 are show errors, and any other value reports that no ad is cached.
            0 -> callback.e(AdEvent(ad, 0), LoadError(SessionError.SESSION_NOT_STARTED))
            1 -> callback.e(AdEvent(ad, 0), LoadError(SessionError.BANNER_DISABLED))
            2 -> callback.d(ShowError(AdErrorType.SESSION_NOT_STARTED))
            3 -> callback.d(ShowError(AdErrorType.BANNER_DISABLED))
            else -> callback.d(ShowError(AdErrorType.NO_CACHED_AD))
        }
    }
}
