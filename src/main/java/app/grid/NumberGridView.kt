/*
 * Draws a one-row, four-column grid of numbered cells and consumes taps on marked ones. setData
 * stores marks and labels and redraws; onSizeChanged derives the cell sizes that both onDraw and
 * onTouchEvent use. Nothing is drawn while showLabels is false.
 */
package app.grid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import helpers.GridUtils

class NumberGridView(context: Context) : View(context, null, 0) {
    private val rows = 1
    private val columns = 4
    private val cellCount = rows * columns

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cellWidth = 0f
    private var cellHeight = 0f

    private val marked = arrayListOf<Int>()
    private val labels = arrayListOf<Number>()
    private var showLabels = false

    /**
     * labels needs at least four entries when showLabels is true, since onDraw reads labels[0] to
     * labels[3].
     */
    fun setData(mark: ArrayList<Int>, labels: List<Number>, showLabels: Boolean) {
        this.showLabels = showLabels
        // Replaces the earlier marks and labels with the new ones.
        this.marked.clear()
        this.marked.addAll(mark)
        this.labels.clear()
        this.labels.addAll(labels)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showLabels) {
            for (index in 0 until cellCount) {
                val row = index / columns
                val col = index % columns

                val left = col * cellWidth
                val top = row * cellHeight
                val right = left + cellWidth
                val bottom = top + cellHeight

                paint.style = Paint.Style.FILL
                paint.textSize = 30f
                paint.isFakeBoldText = true
                val label = labels[index].toInt().toString()
                // cell numbers in marked start at 1
                val color = if ((index + 1) in marked) Color.RED else Color.GREEN
                paint.color = color

                val textBounds = Rect()
                paint.getTextBounds(label, 0, label.length, textBounds)

                // Centres text horizontally, with y as the baseline: width 400 gives cellWidth
                // 100, so a 40 px label at index 2 starts at x 200 + 30 = 230.
                canvas.drawText(
                    label,
                    left + (cellWidth - textBounds.width()) / 2,
                    top + (cellHeight - textBounds.height()) / 2,
                    paint
                )

                // The outline is drawn after the text with the same colour, so a marked cell's
                // border is red too.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 4f
                canvas.drawRect(left, top, right, bottom, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A 400 by 100 view gives 100 by 100 cells; until the first size change both stay 0.
        cellWidth = w.toFloat() / columns
        cellHeight = h.toFloat() / rows
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A touch at x 250 with cellWidth 100 gives column 2.
            val column = (event.x / cellWidth).toInt()
            val index = GridUtils.cellIndex(
                (event.y / cellHeight).toInt(),
                columns,
                column,
                1
            )
            // Only taps whose computed index is in marked and in the range 0 to 4 are consumed,
            // calling View's performClick directly; others fall through to View's handling.
            if (index in marked && index in 0..cellCount) {
                super.performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
