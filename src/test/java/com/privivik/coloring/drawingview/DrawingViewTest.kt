/*
 * Robolectric tests that drive a DrawingView laid out at 200x200 with simulated drags, then check
 * pixels, the undo stack and how many times onDrawing was called. setUp enables undo, installs a
 * listener that counts onDrawing, sets the colour to red and picks brush 0, as the screen does
 * before any touch. drag sends one horizontal stroke. swap stands in for the screen's undo and
 * redo: it pops an entry from one list and pushes the pixels now inside that rectangle onto the
 * other list. It must copy those pixels before drawing the popped bitmap over them.
 */
package com.privivik.coloring.drawingview

import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import history.UndoEntry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class DrawingViewTest {
    private lateinit var view: DrawingView
    /**
     * JUnit builds a new instance for each test, so this count starts at zero every time.
     */
    private var drawingCalls = 0

    @Before
    fun setUp() {
        view = DrawingView(RuntimeEnvironment.getApplication(), null)
        // Every coordinate that drag uses, from x 20 to 180, falls inside this 200x200 area.
        view.layout(0, 0, 200, 200)
        // As DrawingFragment sets it up and picks the brush.
        view.setUndoAndRedoEnable(true)
        view.setOnDrawListener(object : DrawingView.OnDrawListener {
            override fun onDrawBegin() {}
            override fun onDrawing() { drawingCalls++ }
            override fun onDrawEnd() {}
            override fun onDrawCancel() {}
        })
        view.brushSettings.setColor(Color.RED)
        view.brushSettings.selectBrush(0)
    }

    /**
     * Sends one down at x 20, then moves at x 40, 60, …, 180, which is eight moves, then an up at
     * 180. The eight moves match the 8 onDrawing calls that the first test expects.
     */
    private fun drag(y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, y, 0))
        for (x in 40..180 step 20) {
            // The event time is the x value in milliseconds, so the moves come in rising time
            // order after a down at time 0.
            view.dispatchTouchEvent(MotionEvent.obtain(0, x.toLong(), MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 180f, y, 0))
    }

    /** DrawingFragment's undo and redo: the popped rectangle swaps with the pixels now there. */
    private fun swap(from: MutableList<UndoEntry>, to: MutableList<UndoEntry>) {
        val stack = view.undoStack
        val action = stack.pop(from)
        val rect = action.bounds
        // The current pixels of the rectangle are copied first. If the popped bitmap were drawn
        // before this, the saved entry would hold the restored pixels and the swap back would
        // change nothing.
        stack.push(to, UndoEntry(Bitmap.createBitmap(view.bitmap, rect.left, rect.top, rect.width(), rect.height()), rect))
        view.isDrawing = false
        view.canvas.drawBitmap(action.bitmap, rect.left.toFloat(), rect.top.toFloat(), view.paint)
    }

    @Test
    fun strokeChangesPixelsAlongItsPathOnly() {
        // The size bar writes the scale of the current brush.
        view.brushSettings.list[view.brushSettings.index].scale = 0.2f
        drag(50f)
        assertEquals(Color.RED, view.bitmap.getPixel(100, 50))
        assertEquals(Color.RED, view.bitmap.getPixel(100, 53))
        // A pixel value of 0 is fully transparent, meaning the stroke never touched it.
        assertEquals(0, view.bitmap.getPixel(100, 70))
        // This point is below the stroke's row and left of its start at x 20.
        assertEquals(0, view.bitmap.getPixel(10, 150))
        // A single down-to-up stroke adds exactly one undo entry.
        assertEquals(1, view.undoStack.undoList.size)
        assertEquals(8, drawingCalls)
    }

    @Test
    fun eraserClearsStrokeAndShowsBackground() {
        // The background is only 10x10, yet the test expects white at (100, 50) in getBitmap(). So
        // getBitmap() is expected to show the background over the whole drawing area.
        view.setBackgroundImage(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        drag(50f)
        assertEquals(Color.RED, view.getBitmap()!!.getPixel(100, 50))
        // After this brush drags over the red line, the layer pixel's alpha is 0 while the
        // composite shows the white background.
        view.brushSettings.selectBrush(4)
        drag(50f)
        assertEquals(0, Color.alpha(view.bitmap.getPixel(100, 50)))
        assertEquals(Color.WHITE, view.getBitmap()!!.getPixel(100, 50))
    }

    @Test
    fun undoRemovesSecondStrokeAndRedoRestoresIt() {
        drag(50f)
        drag(150f)
        val stack = view.undoStack
        // Undo pops the second stroke's entry, which holds the pixels from before that stroke
        // (transparent at y 150). The red pixels now there go onto the redo list.
        swap(stack.undoList, stack.redoList)
        assertEquals(0, view.bitmap.getPixel(100, 150))
        assertEquals(Color.RED, view.bitmap.getPixel(100, 50))
        swap(stack.redoList, stack.undoList)
        assertEquals(Color.RED, view.bitmap.getPixel(100, 150))
        // Undo then redo leaves both strokes on the undo list and an empty redo list.
        assertEquals(listOf(2, 0), listOf(stack.undoList.size, stack.redoList.size))
    }
}
