/*
 * Pairs a saved pixel patch with its place; toString prints only the bounds.
 */
package history

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * The pixels that stood inside bounds of the drawing before a change.
 */
class UndoEntry(val bitmap: Bitmap, val bounds: Rect) {
    override fun toString() = "UndoEntry(bounds=$bounds)"
}
