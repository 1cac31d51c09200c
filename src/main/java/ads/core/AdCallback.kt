/*
 * Failure to show carries only a message, while the other two events name the AdNetwork that
 * served the ad.
 */
package ads.core

import app.ads.AdNetwork

/** Show events of a full-screen ad. */
interface AdCallback {
    fun onAdShowed(network: AdNetwork)

    fun onAdDismissed(network: AdNetwork)

    fun onAdFailedToShow(error: String)
}
