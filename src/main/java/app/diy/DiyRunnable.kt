/*
 * Any code other than 0 navigates back. Code 0 reloads the file path into the result image and
 * resizes it to match the image's current height.
 */
package app.diy

import databinding.FragmentDiyBinding
import utils.ViewUtils
import com.privivik.coloring.game.ui.diy.DiyFragment
import imageloader.loadFile

class DiyRunnable(val fragment: DiyFragment, val type: Int) : Runnable {
    override fun run() {
        if (type != 0) {
            ViewUtils.navigateBack(fragment)
            return
        }
        val height = fragment.binding.imageViewPrincessResult.height
        fragment.binding.imageViewPrincessResult.loadFile(
            fragment.filePathLazy.value as String,
            BitmapSizeCallback(
                fragment,
                height,
                0
            )
        )
    }
}
