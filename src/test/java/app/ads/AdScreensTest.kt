/*
 * Drives MainActivity to home, then checks three ad screens through their logs and state. The
 * first is the app open ad requested when the app comes to the foreground. The second is a
 * full-screen native ad that closes when nothing loads. The third is the debugger's view-bound
 * toggle stored in shared preferences. launchHome writes a copy of stubs/remote_config.json with
 * config_enable_features emptied, points remoteconfig.file at it, signals a network and polls
 * until home. tearDown stops Koin and clears both ad singletons and the property so the tests stay
 * independent.
 */
package app.ads

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.RadioButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import ads.AppOpenManager
import ads.RunnableAdCallback
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** The ad screens and the app open ad as the app starts them, on the no-fill stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    @After
    fun tearDown() {
        stopKoin()
        AdManager.instance = null
        AppOpenManager.instance = null
        System.clearProperty("remoteconfig.file")
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due in that span, so
     * delayed posts fire.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun log(): String = ShadowLog.getLogs().joinToString("\n") { "${it.tag}: ${it.msg}" }

    /** Starts the app past the splash (onboarding switched off) and waits for home. */
    private fun launchHome(): MainActivity {
        val file = File.createTempFile("remote_config", ".json").apply { deleteOnExit() }
        // An empty feature object is the case that OnboardingTest maps to NO_CONFIG, so the start
        // flow shows no language or onboarding screen.
        file.writeText(JSONObject(File("stubs/remote_config.json").readText()).put("config_enable_features", "{}").toString())
        System.setProperty("remoteconfig.file", file.path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Only callbacks registered by this point are told of the active network. A callback
        // registered later would not hear this onAvailable.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // Allows up to 100 rounds of 100 ms, which is ten seconds of looper time, before failing
        // with an error.
        repeat(100) {
            idle(100)
            if (activity.navController.currentDestination?.id == R.id.homeV2Fragment) return activity
        }
        error("home not reached")
    }

    @Test
    fun theAppOpenAdHomeRegistersIsRequestedInTheForegroundAndItsNoFillKeepsHome() {
        val activity = launchHome()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Clearing the log first means the asserted lines can only come from the foreground move
        // below.
        ShadowLog.clear()
        // The app comes to the foreground (the device's process lifecycle)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        idle(500)
        // The half-second idle before this gives the request time to be made and to fail while the
        // app is in the foreground.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertTrue(log().contains("Ads: AppOpenAd ca-app-pub-3940256099942544/9257395921 failed: Code: 3"))
        assertTrue(log().contains("onAdFailedToLoad: Open ads No fill."))
        // No fill leaves no cached ad, and home must stay the current destination.
        assertNull(AppOpenManager.instance!!.appOpenAd)
        assertEquals(R.id.homeV2Fragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theFullScreenNativeAdWithNoFillClosesBackToItsCaller() {
        val caller = launchHome()
        var dismissed = 0
        // show starts FullscreenNativeActivity by intent rather than drawing anything in the
        // caller. The test then reads that intent from the caller's shadow.
        FullscreenNativeAd(caller, "native_backup").show(caller, RunnableAdCallback(Runnable { dismissed++ }))
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(FullscreenNativeActivity::class.java.name, intent.component?.className)

        // Robolectric does not launch started activities, so the screen is built from the recorded
        // intent to run its load.
        val screen = Robolectric.buildActivity(FullscreenNativeActivity::class.java, intent).setup().get()
        idle(500)
        assertTrue(log().contains("NativeAds: load: native_backup failed: No fill."))
        assertTrue(screen.isFinishing)
        // The failed load must finish the screen and call the caller's callback exactly once.
        assertEquals(1, dismissed)
    }

    @Test
    fun theDebuggerToggleStoresTheViewBoundSetting() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = Intent(context, VeltelixConfigDebuggerActivity::class.java)
        val debugger = Robolectric.buildActivity(VeltelixConfigDebuggerActivity::class.java, intent).setup().get()
        // Mode 0 is MODE_PRIVATE, and the debugger's radio buttons write
        // pref_show_native_view_bound into this file.
        val prefs = context.getSharedPreferences("VeltelixAdsLocalConfig", 0)
        debugger.findViewById<RadioButton>(R.id.radioShowViewBoundOn).performClick()
        // Each read uses the default opposite to the expected value, so the assert fails if the
        // key was never written.
        assertTrue(prefs.getBoolean("pref_show_native_view_bound", false))
        debugger.findViewById<RadioButton>(R.id.radioShowViewBoundOff).performClick()
        assertFalse(prefs.getBoolean("pref_show_native_view_bound", true))
    }
}
