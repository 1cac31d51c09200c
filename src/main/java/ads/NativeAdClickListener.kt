/*
 * Closes a native ad view on click. Both kinds can hide the media view and the whole view, then
 * clear the ad and hide its content; kind 0 also reports a close event and hides the close button.
 */
package ads

import android.util.Log
import android.view.View
import analytics.AnalyticsDispatcher
import com.veltelix.ads.NativeAdView

class NativeAdClickListener(private val nativeAdView: NativeAdView, private val hideMediaView: Boolean, private val hideSelf: Boolean, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val context = nativeAdView.context
                Log.e("TAG::", "click_close_native_ad")
                AnalyticsDispatcher(context).reportEvent("click_close_native_ad", null, false)
                // The media view is touched only when the flag is set and the view has one.
                if (hideMediaView && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.visibility = View.GONE
                }
                if (hideSelf) {
                    nativeAdView.visibility = View.GONE
                }
                nativeAdView.clearAd()
                // closeView is optional, so it is hidden only if present.
                nativeAdView.closeView?.visibility = View.GONE
                nativeAdView.contentView.visibility = View.GONE
            }
            else -> {
                if (hideMediaView && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.visibility = View.GONE
                }
                if (hideSelf) {
                    nativeAdView.visibility = View.GONE
                }
                nativeAdView.clearAd()
                nativeAdView.contentView.visibility = View.GONE
            }
        }
    }
}
