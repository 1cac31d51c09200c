/*
 * Runs one NativeAdFragment action per call. Codes 0 and 1 start the close countdown only if it
 * has not started yet; code 2 refreshes the close button; any other code dismisses the ad.
 */
package app.ads

/**
 * Runs the [NativeAdFragment] action selected by [action].
 */
class FragmentRunnable(
    private val target: NativeAdFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (!target.countdownStarted) target.startCloseCountdown()
            }
            1 -> {
                if (!target.countdownStarted) target.startCloseCountdown()
            }
            2 -> {
                target.updateCloseButton()
            }
            else -> {
                target.dismissAd()
            }
        }
    }
}
