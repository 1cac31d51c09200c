package app.ads

import androidx.fragment.app.FragmentActivity

internal class DelayedShowTask(
    val owner: AdManager,
    private val activity: FragmentActivity,
    val mode: Int
) : Runnable {
    /**
     * Mode 0 also raises isShowing so ShimmerHideListener.onAdShown shows the ad later if
     * initialization has not finished; other modes only show when already initialized.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // Set flag so the banner callback knows it may show the ad
                owner.isShowing = true

                // Show immediately only if already initialized; otherwise the banner callback does it
                if (owner.isInitialized) {
                    owner.showSplashAd(activity)
                }
            }
            else -> {
                if (owner.isInitialized) {
                    owner.showSplashAd(activity)
                }
            }
        }
    }
}
