/*
 * Robolectric tests that launch MainActivity with a chosen remote config, drive it to the home
 * screen and check what home does. They cover clearing the first-run preference, the update
 * dialogs built from version_info and force_update, the Fill button's navigation and the
 * back-press exit dialog. Each test writes its config to a temporary file whose path goes in the
 * remoteconfig.file system property. tearDown undoes the process-wide state a launch leaves
 * behind: the activity, Koin, the AdManager singleton and that property.
 */
package com.privivik.coloring.game.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ads.AdManager
import app.prefs.PrefsProvider
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/** Home as the app opens it after the splash. */
@RunWith(RobolectricTestRunner::class)
class HomeV2FragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var controller: ActivityController<MainActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PrefsProvider(app).sharedPreferences

    @After
    fun tearDown() {
        // Runs the activity through pause, stop and destroy when a test launched one. A test that
        // failed before launch leaves controller null, and the safe calls then skip this.
        controller?.pause()?.stop()?.destroy()
        // Koin's global context outlives the activity, so it is stopped to let the next test's
        // launch start it again.
        stopKoin()
        // AdManager.instance is static, so it is reset to keep a later test from reusing an ad
        // manager built around this test's activity.
        AdManager.instance = null
        System.clearProperty("remoteconfig.file")
    }

    /** Starts the app with these remote values and waits for home. */
    private fun launchHome(vararg values: Pair<String, String>): MainActivity {
        val file = tmp.newFile()
        // Starts from the project's remote config JSON with config_enable_features set to an empty
        // object. The given values then override or add keys, each stored as a string.
        val config = JSONObject(File("stubs/remote_config.json").readText()).put("config_enable_features", "{}")
        values.forEach { config.put(it.first, it.second) }
        file.writeText(config.toString())
        System.setProperty("remoteconfig.file", file.path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Reports the network as available to every callback the app registered, so code that
        // waits for connectivity goes on.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // Runs up to 100 rounds of 100 ms of main-looper time, about 10 s of scheduled time. The
        // short real sleep between rounds gives work on other threads time to post back.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (activity.navController.currentDestination?.id == R.id.homeV2Fragment) return activity
            Thread.sleep(10)
        }
        // Fails the test when home never became the current destination within the rounds.
        error("home not reached")
    }

    @Test
    fun firstVisitClearsTheFirstRunFlagAndOffersANewerVersion() {
        launchHome("version_info" to """{"last_version": 99, "new_feature": "More pictures", "force_update": false}""")
        // The flag is read with a default of true, so false shows that the app wrote it.
        assertFalse(prefs.getBoolean("pref_home_ftu", true))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's message is the new_feature text from version_info.
        assertEquals("More pictures", shadowOf(dialog).message)
        // Offered once per version
        assertFalse(app.getSharedPreferences("update_info", 0).getBoolean("show_update_app_99", true))
    }

    @Test
    fun forcedUpdateCannotBeDismissedAndOpensTheNamedPackage() {
        val activity = launchHome("force_update" to """{"title": "Moved", "des": "Get the new app", "package_name": "com.example.next", "cta_action": "Install"}""")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The forced dialog cannot be cancelled. Its positive button is the only way on, and it
        // opens the store page for package_name.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.example.next", intent.dataString)
    }

    @Test
    fun unreadableUpdateValuesAreSkipped() {
        launchHome("force_update" to "{not json", "version_info" to "not json")
        // Malformed JSON in both keys gives no dialog at all, and the launch still reaches home.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun coloringOpensTheCategoryListAfterTheHomeInterstitial() {
        val activity = launchHome()
        activity.findViewById<View>(R.id.llFill).performClick()
        // Three seconds of looper time cover the timed steps between the tap and the navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.lorneVioFragmentV2, activity.navController.currentDestination?.id)
        // The -1 default tells a missing featureType argument apart from the expected 0.
        assertEquals(0, activity.navController.currentBackStackEntry?.arguments?.getInt("featureType", -1))
    }

    @Test
    fun backAsksBeforeLeavingStayKeepsHomeExitFinishes() {
        val activity = launchHome()
        // Each call presses back once, then returns the exit dialog that press opened, or null if
        // there is none.
        fun exitDialog(): DialogFragment? {
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            // The activity's primary navigation fragment is the nav host, and its primary
            // navigation fragment is the shown destination, home. Home's child manager holds the
            // exit dialog.
            val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            return home.childFragmentManager.findFragmentByTag("ExitAppDialog") as DialogFragment?
        }
        // Stay must close the dialog and leave both the activity and the home destination in
        // place.
        exitDialog()!!.dialog!!.findViewById<View>(R.id.tvStay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.homeV2Fragment, activity.navController.currentDestination?.id)
        // A second back press opens the dialog again, and Exit finishes the activity.
        exitDialog()!!.dialog!!.findViewById<View>(R.id.tvExit).performClick()
        assertTrue(activity.isFinishing)
    }
}
