/*
 * Supplies values the DIY fragment needs, chosen by type code. Code 0 gives a category pager
 * adapter, 1 the file path, 3 the artwork flag, 4 a new ColoringView and any other code the sketch
 * argument.
 */
package app.diy

import adapters.DiyCategoryPagerAdapter
import coloring.ColoringView
import com.privivik.coloring.game.data.model.Diy
import com.privivik.coloring.game.ui.diy.DiyFragment

class DiyProviderLambda(val fragment: DiyFragment, val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> return DiyCategoryPagerAdapter(fragment)
            1 -> return fragment.argsLazy.value.filePath
            // Code 2 is an action rather than a value: it resets coloring, applies an empty Diy
            // frame and returns Unit.
            2 -> {
                fragment.coloringView.reset()
                with(DiyFragment) { fragment.applyFramePath(Diy()) }
                return Unit
            }
            3 -> return fragment.argsLazy.value.isFromArtwork
            4 -> return ColoringView(fragment.requireContext())
            else -> return fragment.argsLazy.value.sketch
        }
    }
}
