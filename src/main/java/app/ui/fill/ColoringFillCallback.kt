/*
 * Keeps the fill screen's toolbar and analytics in step with the canvas. setButtonsEnabled turns
 * the undo and redo buttons on or off from the history stack sizes, and marks the fragment as
 * changed whenever undo history exists. onColorFilled counts fills on the fragment and logs one
 * numbered event for each fill.
 */
package app.ui.fill

import app.colour.ButtonStateListener
import app.colour.ColorFillListener
import utils.ViewUtils
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2

/**
 * Updates the undo/redo buttons when the canvas history changes and
 * logs an event for every fill on the canvas.
 */
class ColoringFillCallback(
    val fragment: ColoringFillFragmentV2,
) : ButtonStateListener, ColorFillListener {
    /**
     * A size of zero disables the matching button and anything else enables it. unsavedChanges is
     * only ever set to true here, never cleared, and binding!! throws if the fragment's view
     * binding is null.
     */
    override fun setButtonsEnabled(undoStackSize: Int, redoStackSize: Int) {
        if (undoStackSize != 0) {
            fragment.unsavedChanges = true
            fragment.binding!!.undoButton.isEnabled =
                true
        } else {
            fragment.binding!!.undoButton.isEnabled =
                false
        }
        if (redoStackSize != 0) {
            fragment.binding!!.redoButton.isEnabled =
                true
        } else {
            fragment.binding!!.redoButton.isEnabled =
                false
        }
    }

    override fun onColorFilled() {
        // The counter continues from whatever value the fragment holds, so the third call after a
        // start at zero logs "color_fill_3".
        fragment.selectedIndex = fragment.selectedIndex + 1
        // Only the fill that brings the counter to exactly 5 sends the sketch's image URL as a
        // parameter, with the extra true flag; every other count logs just the name.
        if (fragment.selectedIndex == 5) {
            val tag =
                "color_fill_${fragment.selectedIndex}"
            val sketchImageUrl = fragment.sketch.imageUrl
            val sketchParams =
                mapOf(Pair("sketch", sketchImageUrl))
            ViewUtils.logEvent(
                fragment,
                tag,
                sketchParams,
                true
            )
        } else {
            ViewUtils.logEvent(
                fragment,
                "color_fill_${fragment.selectedIndex}"
            )
        }
    }
}
