/*
 * Holds the thresholds of an impression check for a view, namely size, duration and percent, plus
 * the mutable visibility state: last visibility, the visible rect, timing and the pending job.
 */
package app.ads5

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import java.lang.ref.WeakReference

internal class ImpressionTracker(
    context: Context,
    val anchorView: WebViewContainer,
    val contentView: View,
    val minWidth: Int,
    val minHeight: Int,
    val durationMs: Long,
    val minPercent: Int,
) {
    /**
     * A non-Activity context is stored as null, and an Activity is held only weakly.
     */
    val contextRef = WeakReference(if (context is Activity) context else null)
    var viewRef = WeakReference<Any?>(null)
    /**
     * The listener receives this tracker so that it can read and update the fields below.
     */
    val tickTask = PreDrawListener(this, 0)
    var wasVisible = false
    val visibleRect = Rect()
    var lastVisibleTime: Long? = null
    var fragment: androidx.fragment.app.d_2? = null
    var visibilityJob: zn.y1_2? = null
}
