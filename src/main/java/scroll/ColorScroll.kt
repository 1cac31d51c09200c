/*
 * Adds a scroll listener that asks the snap helper for its snap view on every scroll and reports
 * the position only when it changes.
 */
package scroll

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** Reports the position of the item the snap helper holds in place, each time it changes. */
object ColorScroll {
    fun attach(recyclerView: RecyclerView, snapHelper: SnapHelper, onSnap: (Int) -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts at NO_POSITION, so the first real snap position is always reported.
            private var snapped = RecyclerView.NO_POSITION

            // Also called with 0, 0 after a layout, so the first centred item is reported.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager ?: return
                // A list that is empty or not yet laid out has no snap view.
                val view = snapHelper.findSnapView(layoutManager) ?: return
                val position = layoutManager.getPosition(view)
                if (position != snapped) {
                    snapped = position
                    onSnap(position)
                }
            }
        })
    }
}
