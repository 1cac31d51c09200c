/*
 * Brush that draws by stamping a rotated rectangular nib along the path.
 */
package styled;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

import basic.PenBrush;

/**
 * Flat nib held at 45 degrees and stamped along the stroke, so the line is thick or thin by its
 * direction.
 */
public class CalligraphyBrush extends PenBrush {

    public CalligraphyBrush(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setRelativeSize(float rsize) {
        super.setRelativeSize(rsize);
        // The nib is rebuilt on every size change: size 30 gives a 5 by 30 nib, and its thickness
        // never drops below 1.
        float half = size / 2f;
        float thick = Math.max(1f, size / 6f);
        Path nib = new Path();
        nib.addRect(-thick / 2, -half, thick / 2, half, Path.Direction.CW);
        Matrix m = new Matrix();
        m.setRotate(45);
        nib.transform(m);
        // An advance of 1 stamps a nib at every pixel; TRANSLATE keeps the nib's angle fixed
        // instead of turning it with the path.
        paint.setPathEffect(new PathDashPathEffect(nib, 1f, 0f, PathDashPathEffect.Style.TRANSLATE));
    }
}
