/*
 * On an item touch, sets canColor false on the fragment's coloringView; nothing in this class sets
 * it back.
 */
package customize

import coloring.ColoringView
import com.privivik.coloring.game.ui.diy.DiyFragment

/** An item picked up on the DIY layer is shown with its outline while it is moved. */
class DiyColoringCallback(val fragment: DiyFragment) : ColoringView.Listener {
    override fun onItemTouched() {
        fragment.coloringView.canColor = false
    }
}
