/*
 * Resizes preview views once a bitmap has loaded, keeping the bitmap's aspect ratio at the fixed
 * height given by size. The type code picks the target. Code 0 treats the target as a DiyFragment
 * and sets its result image width and its frame border height. Any other code treats it as a
 * SaveSketchFragment and sets its preview width.
 */
package app.diy

import android.graphics.Bitmap
import app.base.BaseFragment
import databinding.FragmentDiyBinding
import dimension.Dimensions
import com.privivik.coloring.game.ui.diy.DiyFragment
import com.privivik.coloring.game.ui.sketch.SaveSketchFragment

class BitmapSizeCallback(val callbackTarget: BaseFragment, val size: Int, val type: Int) :
    (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        when (type) {
            0 -> {
                val fragment = callbackTarget as DiyFragment
                val paramsResult =
                    fragment.binding.imageViewPrincessResult.layoutParams
                val paramsFrame =
                    fragment.binding.imageViewFrameBorder.layoutParams
                // Width over height: a 300x600 bitmap gives 0.5, so with size 400 the result width
                // becomes 200.
                fragment.zoomRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                paramsResult.width = (size * fragment.zoomRatio).toInt()
                // The frame height is the target size plus 20 dp converted to pixels.
                paramsFrame.height =
                    size + Dimensions.dpToPx(20.0f)
                // Reassigning layoutParams makes each view apply its changed size.
                fragment.binding.imageViewPrincessResult.layoutParams =
                    paramsResult
                fragment.binding.imageViewFrameBorder.layoutParams =
                    paramsFrame
            }
            else -> {
                val fragment = callbackTarget as SaveSketchFragment
                val param = fragment.imagePreview.layoutParams
                // This uses the same ratio as type 0, written as width / (height / size). A
                // 300x600 bitmap with size 400 gives 300 / 1.5 = 200.
                param.width =
                    (bitmap.width.toFloat() / (bitmap.height.toFloat() / size)).toInt()
                fragment.imagePreview.layoutParams = param
            }
        }
    }
}
