/*
 * For each tab the TabLayoutMediator asks about, inflates a TextView label and sets it to the
 * title of the DiyCategory at that position.
 */
package app.diy

import android.view.LayoutInflater
import android.widget.TextView
import app.data.DiyCategory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privivik.coloring.game.R

/** Gives each DIY tab its label view (textViewDiyCategory), named after the category of its page. */
class DiyTabConfiguration : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val label = LayoutInflater.from(tab.view.context).inflate(R.layout.layout_tab_diy, tab.view, false) as TextView
        // Position 2 gives FOOD's title. A position past the enum's four entries throws.
        label.setText(DiyCategory.entries[position].title)
        tab.customView = label
    }
}
