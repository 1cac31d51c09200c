package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame a native ad is shown in. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Which native template the ad is laid out with. */
    var admobTemplateType: Int = 0
}
