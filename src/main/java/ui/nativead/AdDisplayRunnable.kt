/*
 * Runnable that asks AdManager to load a native ad into the given view for a placement key. Both
 * kind values make the same loadNativeAd call.
 */
package ui.nativead

import app.ads.AdManager
import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView

class AdDisplayRunnable(
    val advertisement: AdManager,
    val fragment: Fragment,
    val placementKey: String,
    val view: NativeAdView,
    val kind: kotlin.Int
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> advertisement.loadNativeAd(fragment, view, placementKey)
      else -> advertisement.loadNativeAd(fragment, view, placementKey)
    }
  }
}
