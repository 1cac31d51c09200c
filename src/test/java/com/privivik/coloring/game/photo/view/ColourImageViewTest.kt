/*
 * Tests ColourImageView's flood fill and history on a 20x20 sketch loaded through loadFile.
 * loadedView writes the sketch to a temporary PNG, lays the view out at 20x20 and polls the main
 * looper until loading finishes. tap sends a down and an up; pixel reads the view's bitmap at the
 * same coordinates. The fill listener's values collect in fills.
 */
package com.privivik.coloring.game.photo.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ColourImageViewTest {

    /**
     * Each fill appends the listener's flag in order: true for the first fill here, false for a
     * tap that changed nothing.
     */
    private val fills = mutableListOf<Boolean>()

    /** A white 20x20 sketch split by a black line at x = 10, loaded through loadFile. */
    private fun loadedView(): ColourImageView {
        val sketch = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        sketch.eraseColor(Color.WHITE)
        for (y in 0 until 20) sketch.setPixel(10, y, Color.BLACK)
        val file = File.createTempFile("sketch", ".png")
        file.outputStream().use { sketch.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val view = ColourImageView(RuntimeEnvironment.getApplication())
        // The view is laid out at exactly 20x20 so the tests can tap and read pixels at the same
        // coordinates.
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 20, 20)
        view.setOnColorFillListener { fills.add(it) }
        var loaded = false
        view.loadFile(file.path) { loaded = true }
        // Polls up to 200 times at 10 ms apart, about 2 s, and stops sleeping once the callback
        // has run.
        repeat(200) {
            if (!loaded) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // Fails here if the load callback never ran.
        assertTrue(loaded)
        return view
    }

    private fun ColourImageView.tap(x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun ColourImageView.pixel(x: Int, y: Int) = getmBitmap()!!.getPixel(x, y)

    @Test
    fun fillStopsAtLinesAndSameColourChangesNothing() {
        val view = loadedView()
        view.setColor(Color.RED)
        // The tap is left of the black line, so the whole left half turns red, including the
        // corner (0,19). The line and the right half keep their colours.
        view.tap(3f, 3f)
        assertEquals(Color.RED, view.pixel(0, 19))
        assertEquals(Color.BLACK, view.pixel(10, 5))
        assertEquals(Color.WHITE, view.pixel(15, 5))

        // This point is already red in the same region. The listener reports false and no second
        // undo entry is added.
        view.tap(5f, 15f)
        assertEquals(listOf(true, false), fills)
        assertEquals(1, view.undoSize)

        // A tap on the line itself fills nothing.
        view.tap(10.5f, 5f)
        assertEquals(Color.BLACK, view.pixel(10, 5))
        assertEquals(listOf(true, false), fills)
    }

    @Test
    fun undoRestoresTheFirstFillAndRedoReappliesTheSecond() {
        val view = loadedView()
        var history = false
        view.setOnRedoUndoListener { history = it }
        view.setColor(Color.RED)
        view.tap(3f, 3f)
        view.setColor(Color.BLUE)
        view.tap(3f, 3f)
        assertEquals(Color.BLUE, view.pixel(3, 3))

        // Undo brings back the first fill's red; each list then holds one entry.
        view.undo()
        assertEquals(Color.RED, view.pixel(3, 3))
        assertEquals(1, view.undoSize)
        assertEquals(1, view.redoSize)
        view.redo()
        assertEquals(Color.BLUE, view.pixel(3, 3))

        // reuse returns the picture to white, empties both histories and leaves the history
        // listener's last value at false.
        view.reuse()
        assertEquals(Color.WHITE, view.pixel(3, 3))
        assertEquals(0, view.undoSize + view.redoSize)
        assertEquals(false, history)
    }
}
