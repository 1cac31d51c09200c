/*
 * Makes one page per DiyCategory entry, so entry order is page order. Each page gets a fresh
 * DiyListFragment whose arguments carry that category's id under the key "diy_category_id".
 */
package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.data.DiyCategory
import app.diy.DiyListFragment
import com.privivik.coloring.game.ui.diy.DiyFragment

/** One DiyListFragment page per DIY category, in tab order. */
class DiyCategoryPagerAdapter(fragment: DiyFragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = DiyCategory.entries.size

    override fun createFragment(position: Int): Fragment = DiyListFragment().apply {
        arguments = bundleOf("diy_category_id" to DiyCategory.entries[position].id)
    }
}
