/*
 * Forwards ViewPager2 page selections to a lambda, with the position boxed as Any.
 */
package ui

import androidx.viewpager2.widget.ViewPager2

/** Hands each selected page position of a ViewPager2 to [onPageSelected]. */
class PageChangeCallback(private val onPageSelected: (Any?) -> Unit) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        onPageSelected.invoke(position)
    }
}
