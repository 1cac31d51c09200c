/*
 * Snaps a RecyclerView so that the child nearest the container's center lines up with that center.
 * findSnapView picks that child along the scrolling axis, and calculateDistanceToFinalSnap and
 * distanceToCenter give how far to scroll to center it. OrientationHelpers are cached per axis and
 * rebuilt when the layout manager changes. attachToRecyclerView must run first, so that
 * recyclerView is set for snapToCenter, which centers the middle item of the endless list.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs

class CenterSnapHelper : LinearSnapHelper() {

    /**
     * Each helper is reused while its layoutManager matches the one passed in; otherwise create*
     * builds a new one and replaces this field.
     */
    var verticalHelper: OrientationHelper? = null
    var horizontalHelper: OrientationHelper? = null
    var snapPending: Boolean = false

    var recyclerView: RecyclerView? = null

    /**
     * Returns [dx, dy], where each scrollable axis gets target center minus container center and
     * the other gets 0. For example, a target center of 300 and a container center of 200 give dx
     * 100, which scrollBy uses to move the target back by 100.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = horizontalHelper.takeIf {
                it?.layoutManager == layoutManager
            } ?: createHorizontalOrientation(layoutManager)

            out[0] = distanceToCenter(layoutManager, targetView, helper)
        } else {
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            val helper = verticalHelper.takeIf {
                it?.layoutManager == layoutManager
            } ?: createVerticalOrientation(layoutManager)

            out[1] = distanceToCenter(layoutManager, targetView, helper)
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) return null
        // Vertical is checked first, so a manager that scrolls both ways is snapped only along the
        // vertical axis.
        if (layoutManager.canScrollVertically()) {
            val helper = verticalHelper.takeIf {
                it?.layoutManager == layoutManager
            } ?: createVerticalOrientation(layoutManager)

            return findCenterView(layoutManager, helper)
        }
        if (layoutManager.canScrollHorizontally()) {
            val helper = horizontalHelper.takeIf {
                it?.layoutManager == layoutManager
            } ?: createHorizontalOrientation(layoutManager)

            return findCenterView(layoutManager, helper)
        }
        return null
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Only the view reference and scrollListener are set up here; snapToCenter returns early
        // until recyclerView is set.
        this.recyclerView = recyclerView
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    val scrollListener = SnapOnIdleListener(this)

    fun snapToCenter() {
        val layoutManager = recyclerView?.layoutManager ?: return
        // Int.MAX_VALUE / 2 is the middle position of the endless list
        val vh =
            recyclerView?.findViewHolderForAdapterPosition(Int.MAX_VALUE / 2)
        // The middle holder exists only once it is laid out, and then it is scrolled by its
        // distance to center.
        if (vh != null) {
            val distances = calculateDistanceToFinalSnap(layoutManager, vh.itemView)
            recyclerView?.scrollBy(distances[0], distances[1])
        } else {
            // scrollToPosition brings the item into view without applying the center distance.
            recyclerView?.scrollToPosition(Int.MAX_VALUE / 2)
        }
    }

    private fun createHorizontalOrientation(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
    }

    private fun createVerticalOrientation(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        return OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        var closestChild: View? = null

        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        val clipToPadding = layoutManager.clipToPadding
        // With clipToPadding the center is the padded area's start plus half its size; otherwise
        // it is half of the end.
        val center = if (clipToPadding) {
            // With startAfterPadding 16 and totalSpace 300 the center is 166; without clipping, an
            // end of 400 gives 200.
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }

        // Strict comparison keeps the first child on a tie.
        var absClosest = Integer.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)!!
            // The helper passed in is always one of the cached fields, so comparing it with
            // horizontalHelper selects the axis; x and y include translation.
            val childCenter = if (helper == horizontalHelper) {
                (child.x + child.width / 2).toInt()
            } else {
                (child.y + child.height / 2).toInt()
            }
            val absDistance = abs(childCenter - center)
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }

        return closestChild
    }

    fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper,
    ): Int {
        // The integer half-size is added to the float position and then truncated.
        val childCenter = if (helper == horizontalHelper) {
            (targetView.x + targetView.width / 2).toInt()
        } else {
            (targetView.y + targetView.height / 2).toInt()
        }
        val containerCenter: Int
        val clipToPadding = layoutManager.clipToPadding
        containerCenter = if (clipToPadding) {
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }
        return childCenter - containerCenter
    }
}
