/*
 * Passes a loaded ad, with the placement, to AdManager.showNative.
 */
package callbacks

import app.ads.AdManager
import app.ads.NativeAdFragment

/** Result of the native load of the full-screen native screen: show it, or close the screen. */
class NativeLoadCallback(
    private val manager: AdManager,
    private val fragment: NativeAdFragment,
    private val placement: String,
    private val kind: Int
) {
    fun onLoaded() {
        // With no binding or no nativeAd view, nothing is shown and the screen stays open.
        val view = fragment.binding?.nativeAd ?: return
        manager.showNative(fragment, view, placement)
    }

    fun onFailed() {
        fragment.dismissAd()
    }
}
