/*
 * Opens the rate sheet from settings, taps one of the rating children and then the button, and
 * checks what follows. Five stars show the rate label, start a market intent for the app's package
 * and set PREF_HAS_RATE_APP. Three stars show the feedback label, start an ACTION_SENDTO email
 * intent with one address and leave the flag unset.
 */
package app.rating

import android.content.Intent
import app.ads.AdManager
import android.view.View
import android.view.ViewGroup
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.setting.idle
import com.privivik.coloring.game.ui.setting.openSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateAppBottomSheetFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        AdManager.instance = null
    }

    /** Opens the sheet from settings, picks [stars] and presses the button; returns its label and what it started. */
    private fun rate(stars: Int): Triple<MainActivity, String, Intent?> {
        val activity = openSettings().get()
        activity.findViewById<View>(R.id.linearRateApp).performClick()
        idle()
        // The sheet lives in the child manager of the nav host's current fragment, under its class
        // name as the tag.
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RateAppBottomSheetFragment
        val emojis = sheet.requireView().findViewById<ViewGroup>(R.id.llCustomRating)
        // The children of llCustomRating are in star order, so stars - 1 is the index: 5 taps the
        // fifth child and 3 taps the third.
        emojis.getChildAt(stars - 1).performClick()
        val button = sheet.binding!!.buttonRateApp
        // The label is read after the pick and before the press, because the expected label
        // depends on the number of stars picked.
        val label = button.text.toString()
        button.performClick()
        idle()
        // Started activities are recorded on the application's shadow, and null means nothing was
        // started.
        return Triple(activity, label, shadowOf(activity.application).nextStartedActivity)
    }

    private fun hasRated(activity: MainActivity) =
        activity.getSharedPreferences("RateAppSettingPref", 0).getBoolean("PREF_HAS_RATE_APP", false)

    @Test
    fun fiveStarsStoresTheRatingAndOpensTheStore() {
        val (activity, label, intent) = rate(5)
        assertEquals(activity.getString(R.string.common_action_rate_app_short), label)
        assertEquals("market://details?id=" + activity.packageName, intent!!.dataString)
        assertTrue(hasRated(activity))
    }

    @Test
    fun fewerStarsSendFeedbackInstead() {
        val (activity, label, intent) = rate(3)
        assertEquals(activity.getString(R.string.common_send_feedback), label)
        assertEquals(Intent.ACTION_SENDTO, intent!!.action)
        assertEquals("support@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertFalse(hasRated(activity))
    }
}
