/*
 * TabLayoutMediator calls this once per page as it builds the tabs.
 */
package callback

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privivik.coloring.game.data.model.Category

/** Names each tab of the category pager after the category shown on its page. */
class TabConfigCallback(
    private val categories: List<Category>,
    private val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position must index into categories, so the pager's page count must match the list.
        tab.text = categories[position].name
    }
}
