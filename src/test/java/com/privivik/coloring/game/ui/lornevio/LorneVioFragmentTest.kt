/*
 * Checks the V1 category screen's tabs under Robolectric on a 360×640 dp screen. It first opens
 * the V2 list and waits until its category pager has pages, then pops that list and navigates to
 * the V1 list. It expects four tabs, with Favourite first and Princess second, and the pager on
 * the first category rather than on Favourite.
 */
package com.privivik.coloring.game.ui.lornevio

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.AppScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The V1 category list has no entry from the start: opened from its nav id once the activity's
 * category list is loaded (the V2 list loads it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class LorneVioFragmentTest {
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    @Test
    fun tabsStartWithTheFavouritePageAndShowTheFirstCategory() {
        val activity = app.open(R.id.lorneVioFragmentV2)
        // A null adapter counts as zero pages, so the wait continues until an adapter is attached
        // and holds at least one page.
        app.waitFor { activity.findViewById<ViewPager2>(R.id.viewPagerCategory).adapter?.itemCount ?: 0 > 0 }
        activity.navController.popBackStack()
        activity.navController.navigate(R.id.lorneVioFragment)
        app.idle(500)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(4, tabs.tabCount)
        assertEquals("Favourite", tabs.getTabAt(0)!!.text)
        assertEquals("Princess", tabs.getTabAt(1)!!.text)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPagerCategory).currentItem)
    }
}
