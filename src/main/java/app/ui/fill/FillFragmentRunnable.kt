/*
 * Runs a deferred fragment action chosen by kind: kind 0 calls onViewReady, and every other kind
 * navigates back.
 */
package app.ui.fill

import app.util.navigateBack
import com.privivik.coloring.game.ui.fill.ColoringFillFragment

class FillFragmentRunnable(val fragment: ColoringFillFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                fragment.onViewReady()
            }
            1 -> {
                fragment.navigateBack()
            }
            else -> {
                fragment.navigateBack()
            }
        }
    }
}
