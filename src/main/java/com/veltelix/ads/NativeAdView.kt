package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

/** The frame a native ad is shown in. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Which native template the ad is laid out with. */
    var admobTemplateType: Int = 0

    /** The ad's media and close views; none while no ad is bound. */
    var mediaView: View? = null
    var closeView: View? = null

    /** The bound ad and the SDK's ad view it is shown in. */
    private var nativeAd: NativeAd? = null
    private var adView: View? = null

    /** The view holding the bound ad: the frame itself. */
    val contentView: View get() = this

    /** Drops the bound ad's views. */
    fun clearAd() = removeAllViews()

    /** Shows [ad] by its headline in the SDK's ad view, in place of the ad bound before, which is destroyed. */
    fun setNativeAd(ad: NativeAd) {
        nativeAd?.destroy()
        removeView(adView)
        val view = com.google.android.gms.ads.nativead.NativeAdView(context)
        view.headlineView = TextView(context).apply { text = ad.headline }
        view.addView(view.headlineView)
        view.setNativeAd(ad)
        addView(view, 0)
        nativeAd = ad
        adView = view
    }
}
