/*
 * Starts MainActivity under the test application and checks that the nav host opens on the splash
 * destination with its app icon view present. tearDown stops Koin so the next test's app start can
 * start it again.
 */
package com.privivik.coloring.game

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherStartsOnTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the posted work so navigation settles before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<android.view.View>(R.id.ivAppIcon) != null)
    }
}
