/*
 * Scroll listener that reports the adapter position of the view chosen by the SnapHelper. The mode
 * is fixed to NOTIFY_ON_SCROLL, so the check runs on each onScrolled call, and the callback fires
 * only when the position differs from the last one reported.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import l9.PaletteSnapCallback

class SnapScrollListener(
    private val snapHelper: SnapHelper,
    snapCallback: PaletteSnapCallback?,
) : RecyclerView.OnScrollListener() {

    private val scrollMode: SnapNotifyMode = SnapNotifyMode.NOTIFY_ON_SCROLL

    private val snapCallback: SnapPositionListener? = snapCallback

    /**
     * Starting at NO_POSITION means the first real snapped position is always reported.
     */
    private var snappedPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (scrollMode == SnapNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            snapToCenter(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollMode == SnapNotifyMode.NOTIFY_ON_SCROLL) {
            snapToCenter(recyclerView)
        }
    }

    private fun snapToCenter(recyclerView: RecyclerView) {
        val snappedView = recyclerView.layoutManager?.let { snapHelper.findSnapView(it) }
        // A missing layout manager or snap view gives NO_POSITION, which is reported once when
        // leaving a real position.
        val pos = snappedView?.let { recyclerView.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION

        if (snappedPosition != pos) {
            snapCallback?.onPositionChanged(pos)
            snappedPosition = pos
        }
    }
}
