/*
 * Reads the fragment's shared colour state before picking, so a colour already chosen is never
 * replaced by this setup.
 */
package app.runnable

import app.ui.fill.ColorPaletteFragment
import w8.ColorPalettes

/**
 * Runs once a palette page's list is laid out: the first page picks its first colour while no
 * colour is chosen yet, so the first fill has one.
 */
class PaletteSetupRunnable(
    private val paletteIndex: Int,
    private val palette: ColorPalettes,
    private val fragment: ColorPaletteFragment,
) : Runnable {
    override fun run() {
        if (paletteIndex == 0 && fragment.colorViewModel.value.selectedColor.value == null) {
            // first() throws NoSuchElementException if the palette has no colours.
            fragment.selectColor(palette.colors.first())
        }
    }
}
