/*
 * Checks the save-sketch screen inside a full MainActivity. The first test writes a small PNG into
 * external app storage and opens the screen with its path. It expects the preview to load and the
 * save button to show a success snackbar. The second test opens the screen over the V2 list with a
 * missing file and expects back to return to that list. Both tests wait with the local waitFor,
 * which polls the main looper.
 */
package com.privivik.coloring.game.ui.sketch

import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.sketch.SaveSketchFragmentArgs
import com.google.android.material.R as MaterialR
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.SketchModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SaveSketchFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheSavedPictureAndSaveReportsItsGalleryCopy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picture = File(activity.getExternalFilesDir("Artwork_Princess"), "done.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The args bundle holds the file path, an empty SketchModel and two false flags.
        host.navController.navigate(R.id.saveSketchFragment, SaveSketchFragmentArgs(picture.path, SketchModel(), false, false).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as SaveSketchFragment

        waitFor { screen.imagePreview.drawable != null }
        screen.binding.buttonSave.performClick()
        // The text view is looked up from the window's root view, so it is found wherever the
        // snackbar is attached.
        waitFor { screen.view?.rootView?.findViewById<TextView>(MaterialR.id.snackbar_text) != null }
        assertEquals("Save success!", screen.view!!.rootView.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
    }

    @Test
    fun backGoesToTheListAfterTheCompleteAd() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The list goes on the back stack first, so back from the save screen has a destination to
        // return to.
        host.navController.navigate(R.id.lorneVioFragmentV2)
        host.navController.navigate(R.id.saveSketchFragment, SaveSketchFragmentArgs("/none.png", SketchModel(), false, false).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.primaryNavigationFragment as SaveSketchFragment).binding.buttonBack.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.lorneVioFragmentV2 }
    }

    /**
     * Up to 50 rounds, each advancing simulated time by 100 ms and then sleeping 100 ms of real
     * time, so about five seconds of each before the test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(100)
        }
        fail("condition not met")
    }
}
