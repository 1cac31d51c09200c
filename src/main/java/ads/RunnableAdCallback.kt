/*
 * Dismissal and failure to show both go through run, which invokes the wrapped runnable when there
 * is one. onAdShowed does nothing, so the caller continues only once the ad is gone or never
 * appeared. With a null runnable every event is a no-op.
 */
package ads

import ads.core.AdCallback
import app.ads.AdNetwork

/**
 * Continues the caller's flow once a full-screen ad is over: dismissed or failed to show, the
 * runnable runs; running it directly does the same.
 */
class RunnableAdCallback(private val runnable: Runnable?) : AdCallback, Runnable {
    constructor(runnable: Runnable, kind: Int) : this(runnable)

    override fun run() {
        runnable?.run()
    }

    override fun onAdShowed(network: AdNetwork) {
    }

    override fun onAdDismissed(network: AdNetwork) {
        run()
    }

    override fun onAdFailedToShow(error: String) {
        run()
    }
}
