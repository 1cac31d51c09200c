/*
 * Robolectric tests for the free-drawing screen, opened inside MainActivity. openDrawing navigates
 * to it with a sketch and waits until the view's bitmap shows the expected colour at its centre.
 * drag sends one horizontal stroke, and roomSketches reads the saved sketch ids on a worker
 * thread. The first test draws, presses Done, follows the PNG path that the view model publishes,
 * and checks the file's pixels and the Room row. The second resumes from a saved preview and
 * checks that Done with no stroke shows a toast and writes neither a folder nor a row. Koin is
 * stopped after every test so the next launch can start it again.
 */
package com.privivik.coloring.game.ui.draw

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import adapter.ColorAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import app.database.SketchDao
import app.preview.artworkFolder
import androidx.room.RoomSQLiteQuery
import com.privivik.coloring.drawingview.DrawingView
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import devhost.DevHost
import drawing.fragment.DrawingFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import viewmodel.DrawViewModel

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DrawingFragmentTest {
    /**
     * Robolectric's application context, used for artwork folders, the cache directory and string
     * lookups.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both lateinit fields are set only by openDrawing, so every test must call it before reading
     * them.
     */
    private lateinit var activity: MainActivity
    private lateinit var drawing: androidx.fragment.app.Fragment

    @After
    fun tearDown() = stopKoin()

    /**
     * idleFor advances the paused main looper's clock by ms and runs every task that falls due,
     * delayed ones included. The default is 20 ms.
     */
    private fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Loops until condition holds or 30 s of real time pass. Each round sleeps 10 ms for
     * background threads and advances 20 ms of looper time. It returns quietly on timeout, so
     * callers follow it with their own assertion or dereference.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
    }

    /** The drawing screen on [sketch] in the launched app, once its picture shows. */
    private fun openDrawing(sketch: Sketch, pictureColour: Int): DrawingView {
        // A new activity, and with it a new nav graph, for each test.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        host.navController.navigate(R.id.drawingFragment, DrawingFragmentArgs(sketch).toBundle())
        // 500 ms of looper time lets the navigation commit, so primaryNavigationFragment below is
        // the drawing screen.
        idle(500)
        drawing = host.childFragmentManager.primaryNavigationFragment!!
        val view = activity.findViewById<DrawingView>(R.id.drawingView)
        // getBitmap may be null until the picture loads; the safe call keeps waiting instead of
        // failing early.
        waitFor { view.getBitmap()?.getPixel(view.width / 2, view.height / 2) == pictureColour }
        assertEquals(pictureColour, view.getBitmap()!!.getPixel(view.width / 2, view.height / 2))
        return view
    }

    /** The ids of the sketches saved in Room (read off the main thread, as Room requires). */
    private fun roomSketches(): List<String> = Executors.newSingleThreadExecutor().submit<List<String>> {
        // Only the ids are kept, so callers test membership such as "7" in roomSketches().
        GlobalContext.get().get<SketchDao>().querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch", 0)).map { it.id }
    }.get()

    /**
     * Sends one stroke at height y: a down at x 40, 18 moves from x 60 to 400 in steps of 20, then
     * an up at x 400. All events share timestamp t, and the looper is idled afterwards so the view
     * has handled them.
     */
    private fun drag(view: View, y: Float) {
        val t = SystemClock.uptimeMillis()
        // The arguments are downTime, eventTime, action, x, y and metaState, all in the view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, y, 0))
        for (x in 60..400 step 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400f, y, 0))
        idle()
    }

    @Test
    fun dragDrawsInTheChosenColourAndDoneWritesThePng() {
        // A new drawing: the sketch picture comes from the content host (a black outline on white).
        runCatching { DevHost.start(DevHost.PORT) } // or another run on this machine serves it
        // This sketch has no localPreviewPath, so the screen starts from the served outline, whose
        // centre is white.
        val sketch = Sketch(id = "7", imageUrl = "princess/princess_7.png")
        val view = openDrawing(sketch, Color.WHITE)
        // The colour snapped to the middle of the colour list is the pen's: at the start, the first swatch.
        val colour = view.brushSettings.color
        val swatches = activity.findViewById<RecyclerView>(R.id.recyclerViewListColor).adapter as ColorAdapter
        // The swatches are colour strings, so parseColor turns the first one into the same int the
        // brush holds.
        assertEquals(Color.parseColor(swatches.colors[0]), colour)

        // The stroke runs along y = 200 from x 40 to 400.
        drag(view, 200f)
        activity.findViewById<View>(R.id.buttonDone).performClick()
        // Done's PNG, once written: its path comes back through the view model.
        val saves = drawing.getViewModel<DrawViewModel>().messageEvent
        // messageEvent stays null until the save publishes the written file's path.
        waitFor { saves.value != null }

        val png = File(saves.value!!)
        // The PNG must sit directly in the sketch's artwork folder.
        assertEquals(File(artworkFolder(app, sketch.nameFile)), png.parentFile)
        // Checks the preview_drawing_ file name.
        assertTrue(png.name.contains("preview_drawing_"))
        val saved = png.inputStream().use { BitmapFactory.decodeStream(it) }
        // (200, 200) lies on the stroke's line (x between 40 and 400, y = 200), so it must hold
        // the pen colour.
        assertEquals(colour, saved.getPixel(200, 200))
        // (360, 458) lies off the stroke's line, so it keeps the picture's white.
        assertEquals(Color.WHITE, saved.getPixel(360, 458))
        // The Room insert may land after the PNG is written, so the test waits for it before
        // asserting.
        waitFor { "7" in roomSketches() }
        assertTrue("7" in roomSketches())
    }

    @Test
    fun doneWithNothingDrawnSavesNothing() {
        // A drawing taken up again: its saved preview (all yellow) is the picture.
        val preview = File(app.cacheDir, "preview.png")
        val picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }
        preview.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // With localPreviewPath set, the screen shows this preview, which is why openDrawing waits
        // for yellow at the centre.
        val sketch = Sketch(id = "8", imageUrl = "princess/princess_8.png", localPreviewPath = preview.path)
        openDrawing(sketch, Color.YELLOW)
        activity.findViewById<View>(R.id.buttonDone).performClick()
        // 500 ms of looper time lets the toast be posted before it is read.
        idle(500)
        assertEquals(app.getString(R.string.you_haven_t_fill_any_thing_text), ShadowToast.getTextOfLatestToast())
        // The folder must not exist at all, not merely be empty.
        assertFalse(File(artworkFolder(app, sketch.nameFile)).exists())
        assertFalse("8" in roomSketches())
    }
}
