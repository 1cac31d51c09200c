package coloring

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.privivik.coloring.game.R
import dimension.Dimensions

/**
 * The DIY layer over the finished picture: each chosen item (cute, food or text art) is placed in its middle and
 * can be dragged with a finger. While canColor is off the item being moved shows an outline; with it on the layer
 * draws only the items, as the decorated picture is saved.
 */
class ColoringView(context: Context) : View(context) {

    /** Told when a finger picks up an item. */
    fun interface Listener {
        fun onItemTouched()
    }

    private class Item(val bitmap: Bitmap, val bounds: RectF)

    var listener: Listener? = null

    /** A paused layer draws nothing and takes no touch; release() pauses it. */
    var paused = false

    var canColor = true

    private val items = ArrayList<Item>()
    private var touched: Item? = null
    private var lastX = 0f
    private var lastY = 0f
    private val outline = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Dimensions.dpToPx(2f).toFloat()
        color = ContextCompat.getColor(context, R.color.diy_item_outline)
    }

    /** Places the item in the middle, a third of the layer's width wide. */
    fun addItem(bitmap: Bitmap) {
        val w = width / 3f
        val h = w * bitmap.height / bitmap.width
        items.add(Item(bitmap, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)))
        invalidate()
    }

    /** Takes every item off. */
    fun reset() {
        items.clear()
        touched = null
        invalidate()
    }

    fun release() {
        reset()
        paused = true
    }

    override fun onDraw(canvas: Canvas) {
        if (paused) return
        for (item in items) canvas.drawBitmap(item.bitmap, null, item.bounds, null)
        if (!canColor) touched?.let { canvas.drawRect(it.bounds, outline) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (paused) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost item under the finger is the one moved.
                touched = items.lastOrNull { it.bounds.contains(event.x, event.y) } ?: return false
                listener?.onItemTouched()
            }
            MotionEvent.ACTION_MOVE -> touched?.bounds?.offset(event.x - lastX, event.y - lastY)
        }
        lastX = event.x
        lastY = event.y
        invalidate()
        return true
    }
}
