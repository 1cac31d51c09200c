/*
 * Drives the bottom-navigation main screen after opening it by its nav id. It finds the
 * MainFragment in the activity's nav host and the inner nav host whose controller follows the
 * tabs. Categories is the start tab, and the test waits for its list to fill before selecting the
 * information tab. It then raises the shared view model's flag and expects the rate-app bottom
 * sheet among MainFragment's child fragments.
 */
package com.privivik.coloring.game.ui.main

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.AppScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import viewmodel.SharedViewModel

/** The bottom-nav main has no entry from the start: opened from its nav id. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MainFragmentTest {
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    @Test
    fun tabsSwitchTheChildHostAndARaisedFlagAsksForARating() {
        val activity = app.open(R.id.mainFragment)
        // The screen is the activity host's primary navigation fragment, which the navigation
        // component keeps set to the current destination.
        val main = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as MainFragment
        val tabs = (main.childFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment).navController
        assertEquals(R.id.categoriesFragment, tabs.currentDestination?.id)
        app.waitFor { activity.findViewById<RecyclerView>(R.id.rcvCategories).adapter?.itemCount ?: 0 > 0 }

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.homeInformationFragment
        app.idle(500)
        assertEquals(R.id.homeInformationFragment, tabs.currentDestination?.id)

        activity.getViewModel<SharedViewModel>().flag.value = true
        app.idle(500)
        assertTrue(main.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment")!!.isAdded)
    }
}
