/*
 * Runs MainActivity from the splash with a remote config whose config_enable_features is replaced
 * in each test, then follows navigation until the expected screen. The language flag leads through
 * languageFragment, and the onboarding flag leads through onboardingFragment's pages. A false
 * pref_home_ftu goes straight to home. The last test reads the start destination that
 * OBParentFragment picks for each feature set. The controller is kept so tearDown can destroy the
 * activity before Koin, the ad singleton and the property are cleared.
 */
package com.norridor.ui.fragment

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.prefs.PrefsProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import parent.StartDestination
import java.io.File
import java.time.Duration

/** The first-run path from the splash through the onboarding module, as MainActivity runs it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var controller: ActivityController<MainActivity>? = null
    /**
     * A getter, so each read builds a new PrefsProvider over the current application.
     */
    private val prefs get() = PrefsProvider(RuntimeEnvironment.getApplication()).sharedPreferences

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        stopKoin()
        AdManager.instance = null
        System.clearProperty("remoteconfig.file")
    }

    private fun remoteConfig(features: String) {
        // TemporaryFolder gives a new file on every call, so a second call in the same test points
        // the property at a fresh file.
        val file = tmp.newFile()
        // The app's remote values with these features switched on
        file.writeText(JSONObject(File("stubs/remote_config.json").readText()).put("config_enable_features", features).toString())
        System.setProperty("remoteconfig.file", file.path)
    }

    private fun launch(features: String): MainActivity {
        remoteConfig(features)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        // The network comes up, so the splash goes on
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        return activity
    }

    /**
     * Polls up to 100 times with 100 ms of looper time. On timeout the assert compares resource
     * entry names, so the failure names the screen reached, not raw ids.
     */
    private fun MainActivity.awaitScreen(id: Int) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (navController.currentDestination?.id == id) return
            Thread.sleep(10)
        }
        assertEquals(resources.getResourceEntryName(id), navController.currentDestination?.let { resources.getResourceEntryName(it.id) })
    }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun languagePickIsSavedAndTheCheckButtonMovesOn() {
        val activity = launch("""{"language": true, "onboarding": false}""")
        activity.awaitScreen(R.id.languageFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rvLanguage)
        // Picking the third language row must store its code at once, before the check button is
        // pressed.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("vi", prefs.getString("pref_language_code", null))
        activity.click(R.id.btnCheck)
        activity.awaitScreen(R.id.homeV2Fragment)
        // The app opens in the picked language from then on
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("vi", next.resources.configuration.locales[0].language)
    }

    @Test
    fun nextWalksThePagesAndTheLastOneOpensHome() {
        val activity = launch("""{"onboarding": true}""")
        activity.awaitScreen(R.id.onboardingFragment)
        // Two presses must leave the app on onboarding, and only the third press moves on to home.
        repeat(2) { activity.click(R.id.btnNext) }
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination?.id)
        activity.click(R.id.btnNext)
        activity.awaitScreen(R.id.homeV2Fragment)
    }

    @Test
    fun laterRunsGoStraightHome() {
        // commit writes synchronously, so the flag is stored before the launch reads it.
        prefs.edit().putBoolean("pref_home_ftu", false).commit()
        launch("""{"language": true, "onboarding": true}""").awaitScreen(R.id.homeV2Fragment)
    }

    @Test
    fun enabledFeaturesChooseWhereOnboardingStarts() {
        // No activity is started here: each feature set is activated, then a new OBParentFragment
        // reports its start. Both flags give LANGUAGE, onboarding alone gives ONBOARDING, and an
        // empty object gives NO_CONFIG.
        val starts = listOf("""{"language": true, "onboarding": true}""", """{"onboarding": true}""", "{}").map {
            remoteConfig(it)
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            OBParentFragment().getStartDestination()
        }
        assertEquals(listOf(StartDestination.LANGUAGE, StartDestination.ONBOARDING, StartDestination.NO_CONFIG), starts)
    }
}
