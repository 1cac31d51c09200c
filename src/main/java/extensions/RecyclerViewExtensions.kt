package extensions

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list so the item at [position] comes into view. */
fun RecyclerView.scrollTo(position: Int) {
    smoothScrollToPosition(position)
}
