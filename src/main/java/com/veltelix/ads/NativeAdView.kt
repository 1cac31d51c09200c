/*
 * A FrameLayout whose children are the bound ad's views; @JvmOverloads gives it the (Context,
 * AttributeSet) constructor that layout inflation calls. clearAd removes every child but leaves
 * the fields as set.
 */
package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The frame a native ad is shown in. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Which native template the ad is laid out with. */
    var admobTemplateType: Int = 0

    /** The ad's media and close views; none while no ad is bound. */
    var mediaView: View? = null
    var closeView: View? = null

    /** The view holding the bound ad: the frame itself. */
    val contentView: View get() = this

    /** Drops the bound ad's views. */
    fun clearAd() = removeAllViews()
}
