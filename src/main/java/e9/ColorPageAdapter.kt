/*
 * The page count follows the ColorPalettes enum, and each page gets its position under
 * key_color_palette. Page n's index therefore matches the n-th entry in declaration order.
 */
package e9

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.fill.ColorPaletteFragment
import w8.ColorPalettes

/** The palettes pager: one ColorPaletteFragment per palette, told its index by key_color_palette. */
class ColorPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = ColorPalettes.entries.size

    override fun createFragment(position: Int): Fragment =
        ColorPaletteFragment().apply { arguments = bundleOf("key_color_palette" to position) }
}
