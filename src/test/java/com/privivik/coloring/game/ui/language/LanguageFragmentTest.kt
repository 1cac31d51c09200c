/*
 * One Robolectric test of choosing a language from settings. It opens settings through the shared
 * openSettings helper, picks the third row in the language list and saves. It then checks the
 * stored code, the activity's locale and that settings is still the current destination. Next it
 * destroys the activity and launches a new one to check that the locale is applied again on start.
 * tearDown stops Koin and clears the AdManager singleton.
 */
package com.privivik.coloring.game.ui.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.prefs.PrefsProvider
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.setting.idle
import com.privivik.coloring.game.ui.setting.openSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        AdManager.instance = null
    }

    @Test
    fun savedLanguageIsAppliedByTheRecreatedActivityAndSurvivesARestart() {
        // Each step below calls controller.get() again instead of keeping one activity reference.
        val controller = openSettings()
        controller.get().findViewById<View>(R.id.linearLanguage).performClick()
        idle()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvLanguage)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // Vietnamese
        idle()
        controller.get().findViewById<View>(R.id.tvSave).performClick()
        idle()

        // The code must be stored under pref_language_code.
        assertEquals("vi", PrefsProvider(RuntimeEnvironment.getApplication()).sharedPreferences.getString("pref_language_code", null))
        // The locale must also be applied to the current activity's resources.
        assertEquals("vi", controller.get().resources.configuration.locales[0].language)
        assertEquals(R.id.settingsFragment, controller.get().navController.currentDestination!!.id)

        // Ends the first activity completely before a new one starts.
        controller.pause().stop().destroy()
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("vi", restarted.resources.configuration.locales[0].language)
    }
}
