package app.brush;

import android.graphics.Canvas;

import listener.BrushChangeListener;

/**
 * Interface for brush renderers.
 */
public interface BrushRenderer {

    /**
     * Change current brush instance.
     */
    void setBrush(Brush brush);

    /**
     * Draws on the given canvas.
     */
    void draw(Canvas canvas);

    /**
     * Registers the listener that is told about brush changes.
     */
    void setOnChangeListener(BrushChangeListener listener);
}
