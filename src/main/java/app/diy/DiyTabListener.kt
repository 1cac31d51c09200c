/*
 * Reacts to tab selection in one of two roles set by type. Any non-zero code treats target as a
 * ViewPager and moves it to the selected tab's position. Code 0 treats target as a DiyFragment and
 * logs an analytics event named after the tab's label. Reselection and unselection do nothing.
 */
package app.diy

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import utils.ViewUtils
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.diy.DiyFragment

class DiyTabListener(val target: Any, val type: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // In the pager branch a null tab throws at tab!!, whereas code 0 returns early.
        if (type != 0) {
            (target as ViewPager).currentItem = tab!!.position
            return
        }
        val tabView = tab?.customView ?: return
        val fragment = target as DiyFragment
        // A custom view without textViewDiyCategory fails here with NullPointerException, which
        // the catch prints and swallows.
        try {
            // The label is compared with equals on its CharSequence, so a match depends on its
            // runtime class as well as its characters. Labels other than the four listed log
            // nothing.
            var nameTab = tabView.findViewById<TextView>(R.id.textViewDiyCategory).text
            if (nameTab == "Frame") {
                ViewUtils.logEvent(fragment, "customize_click_frame")
                return
            }
            if (nameTab == "Cute") {
                ViewUtils.logEvent(fragment, "customize_click_cute")
                return
            }
            if (nameTab == "Food") {
                ViewUtils.logEvent(fragment, "customize_click_food")
                return
            }
            if (nameTab == "Text") {
                ViewUtils.logEvent(fragment, "customize_click_text")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
