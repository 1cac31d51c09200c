package app.diy

import app.databinding.DiyBindingImpl
import utils.ViewUtils
import com.privivik.coloring.game.ui.diy.DiyFragment
import com.facebook.internal.i0_2

class DiyRunnable(val fragment: DiyFragment, val type: Int) : Runnable {
    override fun run() {
        // Type 1 only navigates back. Type 0 fits the result image to its current height.
        if (type != 0) {
            ViewUtils.navigateBack(fragment)
            return
        }
        // The height is read now so the loaded bitmap's width can be scaled to match it.
        val height = (fragment.binding!! as DiyBindingImpl).imageViewPrincessResult.height
        i0_2.o0(
            (fragment.binding!! as DiyBindingImpl).imageViewPrincessResult,
            fragment.itemsAdapter.value,
            BitmapSizeCallback(
                fragment,
                height,
                0
            )
        )
    }
}
