/*
 * Receives history, fill and paint events for ColoringFillFragment, keeping its undo and redo
 * buttons in step with the history counts and logging each fill with a running count.
 */
package app.ui.fill

import app.paint.FillListener
import app.paint.HistoryListener
import app.paint.PaintListener
import utils.logEvent
import com.privivik.coloring.game.ui.fill.ColoringFillFragment

class FillCallbacks(val fragment: ColoringFillFragment) : HistoryListener, FillListener, PaintListener {
    override fun onToolsEnabled(
        undoCount: Int,
        redoCount: Int,
    ) {
        // A non-zero undo count marks the fragment as changed, but a zero count leaves hasChanges
        // as it was.
        if (undoCount != 0) {
            fragment.hasChanges = true
            fragment.binding.undoButton.isEnabled = true
        } else {
            fragment.binding.undoButton.isEnabled = false
        }
        if (redoCount != 0) {
            fragment.binding.redoButton.isEnabled = true
        } else {
            fragment.binding.redoButton.isEnabled = false
        }
    }

    override fun onColorFilled() {
        (++fragment.fillCount).let { count ->
            if (count == 1) {
                System.currentTimeMillis()
            }
            // The event name carries the count, e.g. the third fill logs color_fill_3; only the
            // fifth fill also attaches the sketch's imageUrl.
            when (count) {
                5 -> fragment.logEvent("color_fill_$count", mutableMapOf("sketch" to fragment.getSketch().imageUrl))
                else -> fragment.logEvent("color_fill_$count")
            }
        }
    }
}
