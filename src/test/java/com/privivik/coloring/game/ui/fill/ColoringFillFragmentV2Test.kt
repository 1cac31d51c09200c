/*
 * Robolectric tests of the V2 colouring screen, reached along the user's own path. openColouring
 * marks home's first run as done and launches MainActivity. It then reports the shadow network as
 * available, taps Fill, the first sketch of the visible category page and the preview's Continue,
 * and waits until the canvas holds a bitmap. The first test picks a palette colour, fills the
 * centre, presses Next, and checks the saved PNG and the cheer on the shared AudioPlayer. The
 * second test drives the music list and its on/off switch. tearDown drops Koin and the shared Room
 * instance so every test launches from scratch.
 */
package com.privivik.coloring.game.ui.fill

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.media3.common.Player
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.photo.view.ColourImageView
import com.privivik.coloring.game.ui.preview.PreviewFragment
import com.privivik.coloring.game.ui.sketch.SketchFragment
import devhost.DevHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import w8.ColorPalettes
import x9.AudioPlayer
import java.io.File
import java.time.Duration

/** Colouring reached as users reach it: home, Fill, a sketch, the preview's Continue. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ColoringFillFragmentV2Test {
    /**
     * Both lateinit fields are set in openColouring, which runs before every test.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * Both getters are evaluated on every access, so they follow the fragments that navigation
     * replaces.
     */
    private val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment

    @Before
    fun openColouring() {
        runCatching { DevHost.start(DevHost.PORT) }
        // commit() writes synchronously, so the flag is stored before the activity launches, and
        // home opens as a return visit.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSharePref", 0).edit().putBoolean("pref_home_ftu", false).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Calls onAvailable, with the active network, on every callback the app registered with
        // the shadow ConnectivityManager.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        waitFor { nav.currentDestination?.id == R.id.homeV2Fragment && shown?.view != null }
        view<View>(R.id.llFill).performClick()
        // Looks among the shown fragment's children for a SketchFragment that has a view, and
        // returns the item view of its first grid cell. A null at any step keeps waitFor polling.
        val firstSketch = {
            shown?.childFragmentManager?.fragments.orEmpty().filterIsInstance<SketchFragment>()
                .firstOrNull { it.view != null }?.binding?.recyclerView?.findViewHolderForAdapterPosition(0)?.itemView
        }
        waitFor { firstSketch() != null }
        firstSketch()!!.performClick()
        waitFor { (shown as? PreviewFragment)?.view != null }
        shown!!.requireView().findViewById<View>(R.id.buttonContinue).performClick()
        // The nullable type lets findViewById return null until the colouring screen is present.
        waitFor { activity.findViewById<ColourImageView?>(R.id.colourSketch)?.getmBitmap() != null }
    }

    @After
    fun tearDown() {
        stopKoin()
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
    }

    @Test
    fun fillThenNextSavesThePictureAndGoesOn() {
        val next = view<View>(R.id.buttonNext)
        // Next stays disabled until something has been filled.
        assertFalse(next.isEnabled)

        // Position 1 of the colour list; the saved pixel is later compared with
        // ColorPalettes.BASIC.colors[1].
        view<RecyclerView>(R.id.recyclerViewColor).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The sketch is a 512 px outline on white: its middle is inside, the corner outside.
        view<ColourImageView>(R.id.colourSketch).tapAt(256f, 256f)
        assertTrue(next.isEnabled)

        next.performClick()
        waitFor { nav.currentDestination?.id == R.id.saveSketchFragment }
        // single() requires exactly one subfolder under Coloring and one file inside it, and
        // throws otherwise.
        val folder = File(activity.getExternalFilesDir("Artwork_Princess"), "Coloring").listFiles()!!.single()
        val png = folder.listFiles()!!.single().readBytes()
        val saved = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(ColorPalettes.BASIC.colors[1].color, saved.getPixel(256, 256))
        // (5, 5) is outside the outline, so the fill did not reach it.
        assertEquals(Color.WHITE, saved.getPixel(5, 5))
        // The completion screen cheers on the shared player (playing, or played through under load): the
        // colouring screen's released one, idle, is not reused.
        val cheer = Uri.parse("android.resource://${activity.packageName}/${R.raw.crowds_hooray}")
        waitFor { AudioPlayer.player?.run { isPlaying || playbackState == Player.STATE_ENDED } == true }
        // The current item must be the crowds_hooray raw resource, addressed by an
        // android.resource URI.
        assertEquals(cheer, AudioPlayer.player!!.currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun musicPlaysTheTrackPickedFromTheRemoteList() {
        view<View>(R.id.buttonMucsic).performClick()
        val list = view<RecyclerView>(R.id.listAudio)
        // Waits until the audio list has laid out position 1.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val happyDay = Uri.parse("asset:///coloringAnimalData/audio/happy_day.mp3")
        // Tapping position 1 selects the happy_day asset, and playWhenReady shows it was started.
        assertEquals(happyDay, AudioPlayer.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(AudioPlayer.player!!.playWhenReady)

        val switch = view<View>(R.id.switchAudio)
        switch.performClick()
        // Switching off leaves AudioPlayer.player null.
        assertEquals(null, AudioPlayer.player)
        // Switched off, the music stays off when the screen comes back to the front.
        controller.pause().resume()
        assertEquals(null, AudioPlayer.player)
        // Turned on again, the switch plays the chosen track.
        switch.performClick()
        // Switching on again starts the track chosen earlier.
        assertEquals(happyDay, AudioPlayer.player!!.currentMediaItem!!.localConfiguration!!.uri)
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails at the call site with
     * ClassCastException.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Advances the main looper by 50 ms, running everything due in that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Up to 400 rounds: check, sleep 10 ms, advance 50 ms of looper time. That is about 20 s of
     * looper time in all. If the condition never holds, the last assertTrue fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            Thread.sleep(10)
            idle()
        }
        assertTrue(condition())
    }

    /** Taps the canvas where the picture's pixel (x, y) is shown. */
    private fun ColourImageView.tapAt(x: Float, y: Float) {
        // imageMatrix maps bitmap coordinates to view coordinates. For example, with scale 0.5 and
        // offset 20, the picture point (256, 256) becomes (148, 148) on screen.
        val point = floatArrayOf(x, y).also { imageMatrix.mapPoints(it) }
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point[0], point[1], 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, point[0], point[1], 0))
        idle()
    }
}
