package drawview;

import android.view.View;

/**
 * A view that DrawingState repaints when the brush, color or size changes.
 */
public final class DrawingView2 {

    public final View view;

    public DrawingView2(View view) {
        this.view = view;
    }
}
