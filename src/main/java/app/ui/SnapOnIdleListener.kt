/*
 * Finishes the centring once scrolling stops, using the helper's chosen view and distance.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView

/** Once the list comes to rest, scrolls the item nearest the centre into the centre. */
class SnapOnIdleListener(private val snapHelper: CenterSnapHelper) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // With no layout manager or no snap view, there is nothing to centre.
        val layoutManager = recyclerView.layoutManager ?: return
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
        // Skipping a zero pair avoids starting an empty scroll each time the list settles.
        if (distance[0] != 0 || distance[1] != 0) recyclerView.smoothScrollBy(distance[0], distance[1])
    }
}
