/*
 * Runs a fragment action chosen by mode: mode 0 handles the back click, and any other mode calls
 * ViewUtils.proceed.
 */
package drawing.fragment

import com.privivik.coloring.game.ui.draw.DrawingFragment
import utils.ViewUtils

class FragmentRunnable(val fragment: DrawingFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> fragment.handleBackClick()
            1 -> ViewUtils.proceed(fragment)
            else -> ViewUtils.proceed(fragment)
        }
    }
}
