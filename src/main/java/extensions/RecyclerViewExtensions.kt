/*
 * Adds scroll helpers to RecyclerView: a smooth scroll to a position, and a snap listener that
 * wraps the caller's callback in PaletteSnapCallback.
 */
package extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ui.SnapScrollListener
import l9.PaletteSnapCallback

/** Scrolls the list so the item at [position] comes into view. */
fun RecyclerView.scrollTo(position: Int) {
    smoothScrollToPosition(position)
}

/** Reports through [onSnapPositionChange] the position of the item [snapHelper] centres. */
fun RecyclerView.attachSnapHelperWithListener(snapHelper: SnapHelper, onSnapPositionChange: (Int) -> Unit) {
    // Each call adds another scroll listener without removing earlier ones.
    addOnScrollListener(SnapScrollListener(snapHelper, PaletteSnapCallback(onSnapPositionChange)))
}
