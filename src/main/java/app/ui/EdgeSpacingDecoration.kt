/*
 * Gives the first item left padding and the last item right padding of half the parent width, so
 * both can scroll to the center. Each edge item's width is remembered, and a change schedules
 * another decoration pass.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.OneShotPreDrawListener

class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {

    var firstItemWidth: Int = -1
    var lastItemWidth: Int = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.bindingAdapterPosition

        val manager = parent.layoutManager as LinearLayoutManager

        // The first and last items get half the parent width as padding so they can reach the center
        if (position == 0) {
            // Width starts at -1, so the first layout, and any later width change, invalidates the
            // decorations once before the next draw so that the offsets are recomputed.
            if (view.width != firstItemWidth) {
                OneShotPreDrawListener.add(view) { parent.invalidateItemDecorations() }
            }
            firstItemWidth = view.width

            outRect.left = parent.width / 2
            // A lone item is both first and last, so it gets both half-width paddings.
            if (manager.itemCount > 1) {
                outRect.right = 0
            } else {
                outRect.right = outRect.left
            }

        } else if (position == manager.itemCount - 1) {
            if (view.width != lastItemWidth) {
                OneShotPreDrawListener.add(view) { parent.invalidateItemDecorations() }
            }
            lastItemWidth = view.width

            outRect.right = parent.width / 2
            outRect.left = 0
        } else {
            outRect.left = 0
            outRect.right = 0
        }
    }
}
