/*
 * Runs the splash's config fetch and ad start under Robolectric and checks the ad outcomes through
 * the log. runSplash sets an AdConfigLoader as the container's onConfigLoaded callback. The
 * loader's last step asks AdManager to start loading ads and passes a Runnable that counts onDone
 * calls. The fetch listeners then drive the container, and idling the main looper lets the queued
 * work finish. Tests change the remote config through the remoteconfig.file property, and tearDown
 * clears it along with the AdManager singleton.
 */
package app.ads

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ads.RewardCallback
import ads.config.AdConfigLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.TrackingConfig
import o6.ConfigCompleteListener
import o6.ConfigContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import pn.AdsProvider
import v5.FlagConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        AdManager.instance = null
        System.clearProperty("remoteconfig.file")
    }

    /** The splash's config fetch and ad start (SplashFragment.loadAdsAndConfig); returns how often onDone ran. */
    private fun runSplash(): Int {
        // Starts from a default TrackingConfig singleton, whatever an earlier test set.
        TrackingConfig.instance = TrackingConfig()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it is already added when the ad flow
        // receives it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "splash").commitNow()
        val banner = FrameLayout(activity)
        val adManager = AdManager(activity).also { AdManager.instance = it }
        var done = 0
        val flagConfig = FlagConfig(23)
        val container = flagConfig.container.value as ConfigContainer
        // The two strings are the remote keys read for ad units and placements. The lambda runs
        // after loading and hands AdManager a Runnable that bumps done, which runSplash returns.
        container.onConfigLoaded = AdConfigLoader(
            flagConfig, "config_unit_coloring_princess", "config_placement_coloring_princess",
            AdsProvider.getConfigManager(activity), activity,
            { adManager.startLoadAdWhenInitializeCompleted(activity, fragment, banner, Runnable { done++ }) }, 0
        )
        // The container hears about success or failure, and about completion through
        // ConfigCompleteListener, so every fetch outcome reaches it.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnSuccessListener { container.onFetchSuccess() }
            .addOnFailureListener { container.onFetchFailure(it) }
            .addOnCompleteListener(ConfigCompleteListener(container))
        // Drains the main looper's queued tasks so the posted callbacks run before done is read.
        shadowOf(Looper.getMainLooper()).idle()
        return done
    }

    private fun log(): String = ShadowLog.getLogs().joinToString("\n") { "${it.tag}: ${it.msg}" }

    @Test
    fun splashWithNoAdGoesOn() {
        assertEquals(1, runSplash())
        assertEquals(false, FlagConfig(23).getBoolean("check_no_internet"))
        // The splash app open ad was requested and answered with no fill.
        assertTrue(log().contains("Ads: AppOpenAd load ca-app-pub-3940256099942544/9257395921"))
        assertTrue(log().contains("onAdFailedToLoad: Open ads No fill."))
    }

    @Test
    fun switchedOffPlacementIsNotRequested() {
        // The units map two names to ad unit ids. The placements point splash at full_splash and
        // switch off every placement that uses off, so SPLASH-ID must appear in the log and OFF-ID
        // must never appear.
        val units = """{"full_splash":[{"enabled":true,"network":"admob","adUnitId":"SPLASH-ID"}],"off":[{"enabled":true,"network":"admob","adUnitId":"OFF-ID"}]}"""
        val placements = """{"enabled":true,"placements":{"splash":{"enabled":true,"adUnitId":"full_splash"},"full_off":{"enabled":false,"adUnitId":"off"},"native_off":{"enabled":false,"adUnitId":"off"},"reward_off":{"enabled":false,"adUnitId":"off"},"banner_splash":{"enabled":false,"adUnitId":"off"}}}"""
        val file = tmp.newFile("remote_config.json")
        // The file is one JSON object whose two values are the JSON strings above, keyed by the
        // names runSplash passes to AdConfigLoader.
        file.writeText(org.json.JSONObject(mapOf("config_unit_coloring_princess" to units, "config_placement_coloring_princess" to placements)).toString())
        System.setProperty("remoteconfig.file", file.path)

        assertEquals(1, runSplash())
        assertTrue(log().contains("load: full_off Placement not Enable"))
        assertTrue(log().contains("SPLASH-ID"))
        assertFalse(log().contains("OFF-ID"))
    }

    @Test
    fun rewardedWithNoAdGivesNoReward() {
        runSplash()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var rewarded = 0
        var noReward = 0
        // A new activity hosts the rewarded flow. RewardCallback takes the reward lambda first and
        // the no-reward lambda second, so no fill must bump only noReward.
        AdManager.instance!!.showRewarded(activity, "reward_mark", RewardCallback({ rewarded++ }, { noReward++ }))
        assertTrue(log().contains("RewardedAds: load: reward_mark failed: No fill."))
        assertEquals(0, rewarded)
        assertEquals(1, noReward)
    }
}
