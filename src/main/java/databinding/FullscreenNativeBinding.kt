/*
 * Wraps a native ad view and its ConstraintLayout root. getRoot hands out that root as a plain
 * View.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/** Binding of fragment_fullscreen_native. */
class FullscreenNativeBinding(val kind: Int, val nativeAd: NativeAdView, val root: ConstraintLayout) : ViewBinding {
    override fun getRoot(): View = root
}
