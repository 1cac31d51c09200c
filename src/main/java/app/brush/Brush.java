package app.brush;

import android.graphics.Bitmap;
import android.graphics.Paint;

public abstract class Brush {

    /**
     * Minimal stroke size in pixels.
     */
    public final int minSize;

    /**
     * Maximum stroke size in pixels.
     */
    public int maxSize;

    /**
     * Current stroke size.
     */
    public int size;

    public float scale;

    public int originX = 0;
    public int originY = 0;

    /**
     * Every brush paints with dithering and anti-aliasing switched on.
     */
    public final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

    /**
     * Create new brush with specified min and max sizes.
     */
    public Brush(int minSize, int maxSize) {
        this.minSize = minSize;
        if (minSize < 1) this.maxSize = 1;

        this.maxSize = maxSize;
        // maxSize is raised to at least 1, while minSize is kept exactly as passed.
        if (maxSize < 1) this.maxSize = 1;
    }

    /**
     * Set relative size of brush stroke, between 0 and 1.
     */
    public abstract void setRelativeSize(float rsize);

    public abstract void setColor(int color);

    public abstract void setTexture(Bitmap texture);

    public abstract void setGradientOrigin(int x, int y);

    public int getSize() {
        return size;
    }

    public float getScale() {
        // The scale grows with the stroke size but never drops below 1, e.g. size 15 gives 3.0 and
        // size 3 gives 1.0.
        float s = size / 5f;
        return s > 1 ? s : 1;
    }
}
