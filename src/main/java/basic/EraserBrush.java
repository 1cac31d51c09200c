/*
 * Reuses PenBrush's round stroke and sizing, but CLEAR mode turns every touched pixel transparent
 * whatever the paint's colour.
 */
package basic;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Round stroke that clears the drawn pixels; it has no color of its own.
 */
public class EraserBrush extends PenBrush {

    public EraserBrush(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void setColor(int color) {
    }
}
