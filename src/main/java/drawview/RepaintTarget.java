/*
 * Holds one View reference, fixed at construction, so it can be passed around as a repaint target.
 */
package drawview;

import android.view.View;

/**
 * A view that DrawingState repaints when the brush, color or size changes.
 */
public final class RepaintTarget {

    public final View view;

    public RepaintTarget(View view) {
        this.view = view;
    }
}
