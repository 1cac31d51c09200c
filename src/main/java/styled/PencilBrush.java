/*
 * Pen brush drawn with a grain texture and coloured through a colour filter.
 */
package styled;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import basic.PenBrush;

/**
 * Round stroke painted with a repeated grain bitmap, tinted in the brush color.
 */
public class PencilBrush extends PenBrush {

    public PencilBrush(Bitmap grain, int minSize, int maxSize) {
        super(minSize, maxSize);
        setTexture(grain);
    }

    @Override
    public void setColor(int color) {
        // SRC_IN keeps the grain's alpha and replaces its colour with color; super is not called.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
