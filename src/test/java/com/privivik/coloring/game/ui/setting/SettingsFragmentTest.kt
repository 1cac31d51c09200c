/*
 * Takes a returning user from the splash to the settings screen and checks each row. The test taps
 * rows and reads the intents they start from the shadow application. It also checks that the
 * consent row follows AdManager, and that language opens and back returns home. Koin and
 * AdManager's singleton are reset after each test, because every run starts the app again.
 */
package com.privivik.coloring.game.ui.setting

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.ads.AdManager
import app.prefs.PrefsProvider
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.language.LanguageFragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Runs every main-looper task that is already due, without moving the simulated clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** A returning user's app, from the splash to home, then home's settings button. */
fun openSettings(): ActivityController<MainActivity> {
    // commit writes pref_home_ftu synchronously before the activity is built, so the launch
    // already sees it as false.
    PrefsProvider(RuntimeEnvironment.getApplication()).sharedPreferences.edit().putBoolean("pref_home_ftu", false).commit()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = controller.get()
    val cm = activity.getSystemService(ConnectivityManager::class.java)
    // Tells every registered network callback that the active network is available.
    shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    // Up to 100 rounds of 100 ms simulated time, about ten seconds, stopping once home is current;
    // the short real sleep gives background threads time to post their results.
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (activity.navController.currentDestination?.id == R.id.homeV2Fragment) break
        Thread.sleep(10)
    }
    activity.findViewById<View>(R.id.ivSetting).performClick()
    idle()
    assertEquals(R.id.settingsFragment, activity.navController.currentDestination!!.id)
    return controller
}

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        AdManager.instance = null
    }

    @Test
    fun rowsStartTheirIntentsConsentFollowsAdManagerLanguageOpensAndBackPops() {
        val activity = openSettings().get()
        val started = shadowOf(activity.application)
        // Clicks the view, runs the looper and returns the next intent the app started, or null if
        // none was started.
        fun tap(id: Int): Intent? {
            activity.findViewById<View>(id).performClick()
            idle()
            return started.nextStartedActivity
        }
        val store = "details?id=" + activity.packageName

        assertEquals("mailto:support@mail.example", tap(R.id.linearFeedback)!!.dataString)
        // The share row's started intent carries the send intent in EXTRA_INTENT, as a chooser
        // does.
        val send = tap(R.id.linearShareApp)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/$store"))
        assertEquals("https://www.company.example/privacy-policy.php", tap(R.id.linearPrivacy)!!.dataString)
        assertEquals("market://$store", tap(R.id.linearUpdate)!!.dataString)

        val cmp = activity.findViewById<View>(R.id.linearCmp)
        // The consent row is visible exactly when AdManager says consent applies to this activity.
        assertEquals(AdManager.instance!!.isConsentApplicable(activity), cmp.visibility == View.VISIBLE)
        tap(R.id.linearCmp)
        assertTrue(ShadowLog.getLogsForTag("UMP").any { it.msg.startsWith("requestConsentInfoUpdate") })

        tap(R.id.linearLanguage)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment is LanguageFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tap(R.id.buttonBack)
        assertEquals(R.id.homeV2Fragment, activity.navController.currentDestination!!.id)
    }
}
