/*
 * Fragment shortcuts over ViewUtils.loadAd; the icon variant also makes the icon hide itself and
 * the native view.
 */
package utils

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Loads the banner placement into its container and the native placement into its view. */
fun Fragment.showBanner(bannerPlacement: String, nativePlacement: String, banner: ViewGroup, nativeAdView: View) =
    ViewUtils.loadAd(this, bannerPlacement, nativePlacement, banner, nativeAdView)

/** As [showBanner]; the icon beside the native view closes it. */
fun Fragment.showBannerWithIcon(
    bannerPlacement: String,
    nativePlacement: String,
    banner: ViewGroup,
    nativeAdView: View,
    icon: View
) {
    ViewUtils.loadAd(this, bannerPlacement, nativePlacement, banner, nativeAdView)
    // Hides both views without removing them, and only on click; the banner stays as it is.
    icon.setOnClickListener {
        nativeAdView.visibility = View.GONE
        icon.visibility = View.GONE
    }
}
