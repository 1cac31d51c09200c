/*
 * Handles a click on a list row or an indicator dot, with kind choosing how target and position
 * are read: kind 0 hands the item at position in an ItemList to that list's listener, and any
 * other kind moves a DotsIndicator's pager to position with a smooth scroll.
 */
package ads.parser

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import menu.ItemData

class ItemClickListener(val target: Any, val position: Int, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val list = target as ItemList
                // Out-of-range positions are ignored, and a cleared listener reference makes the
                // click do nothing.
                if (position in list.items.indices) {
                    val item: ItemData = list.items[position] as ItemData
                    val listener = list.listenerRef.get() as ItemListener?
                    listener?.onActionClicked(item)
                }
            }
            else -> {
                val target = target as DotsIndicator
                if (target.dotsClickable) {
                    // With no pager the bound falls back to 0, so no position passes and the click
                    // does nothing.
                    if (position < ((target.pager as hj.a_2?)?.a() ?: 0)) {
                        val pager = target.pager!! as hj.a_2
                        // the pager wraps either a ViewPager2 (0) or a ViewPager
                        when (pager.a) {
                            0 -> (pager.c as ViewPager2).setCurrentItem(position, true)
                            else -> (pager.c as ViewPager).setCurrentItem(position, true)
                        }
                    }
                }
            }
        }
    }
}
