package app.ui.fill

import utils.ViewUtils
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2

/**
 * Deferred fragment action: [kind] 0 handles back, any other kind navigates back.
 */
class ColoringFillRunnable(
    val fragment: ColoringFillFragmentV2,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Kinds 1 and above behave the same; 1 is listed only to name it.
        when (kind) {
            0 -> {
                fragment.handleBack()
            }
            1 -> {
                ViewUtils.navigateBack(fragment)
            }
            else -> {
                ViewUtils.navigateBack(fragment)
            }
        }
    }
}
