/*
 * Paints a round stroke of a solid colour or a repeating texture, whichever was set last.
 */
package basic;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import app.brush.Brush;

/**
 * Round solid stroke in the brush color.
 */
public class PenBrush extends Brush {

    public PenBrush(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setRelativeSize(float rsize) {
        scale = rsize;
        // rsize 0 gives minSize and 1 gives maxSize; min 4, max 20 and rsize 0.5 give 12. Values
        // outside 0..1 are not clamped.
        size = Math.round(minSize + rsize * (maxSize - minSize));
        paint.setStrokeWidth(size);
    }

    @Override
    public void setColor(int color) {
        // Dropping the shader lets the colour show; a texture set earlier would otherwise cover
        // it.
        paint.setShader(null);
        paint.setColor(color);
    }

    @Override
    public void setTexture(Bitmap texture) {
        paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void setGradientOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
}
