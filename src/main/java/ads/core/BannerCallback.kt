/*
 * A loaded banner arrives as the View to place on screen, and failure carries no detail.
 */
package ads.core

import android.view.View

interface BannerCallback {
    fun onAdLoaded(view: View)

    fun onAdFailed()
}
