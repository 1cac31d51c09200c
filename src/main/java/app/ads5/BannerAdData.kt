/*
 * Holds a banner view and its size; toString labels it AdUnitBannerData rather than using the
 * class name.
 */
package app.ads5

import android.view.ViewGroup

/**
 * Ad unit banner data
 */
internal data class BannerAdData(
    val bannerView: ViewGroup,
    val bannerWidth: Int,
    val bannerHeight: Int
) {
    override fun toString(): String {
        return "AdUnitBannerData(bannerView=$bannerView, bannerWidth=$bannerWidth, bannerHeight=$bannerHeight)"
    }
}
