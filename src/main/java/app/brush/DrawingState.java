/*
 * Holds the current drawing choice (brush, color, gradient origin, texture and mode), applies each
 * change to the brush from BrushManager, then invalidates every registered view. setBrushId
 * re-applies the active mode to the newly chosen brush, so a gradient or texture follows the
 * selection, while setColor always returns to plain mode.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.privivik.coloring.drawingview.Mode;

import drawview.RepaintTarget;

import java.util.ArrayList;

public final class DrawingState
{
    /**
     * Starts at 1, the pencil in BrushManager's table.
     */
    public int brushId = 1;
    public int gradientX;
    public int gradientY;
    public int color = Color.BLACK;
    public Bitmap texture;
    public Mode mode = Mode.PLAIN;

    public final BrushManager brushes;
    public final ArrayList<RepaintTarget> listeners = new ArrayList<>();


    public DrawingState(BrushManager manager)
    {
        brushes = manager;
    }


    public final void notifyViews()
    {
        for(RepaintTarget dv : listeners) dv.view.invalidate();
    }

    public final void setColor(int c)
    {
        // A plain color drops any gradient, so the gradient origin is zeroed along with the mode.
        gradientX = 0;
        gradientY = 0;
        mode = Mode.PLAIN;
        color = c;

        brushes.getBrush(brushId).setColor(color);
        notifyViews();
    }

    public final void setBrushId(int bid)
    {
        brushId = bid;

        // Only the new brush is updated; the previous brush keeps whatever color, gradient or
        // texture it had.
        if(mode == Mode.GRADIENT)
        {
            Brush b = brushes.getBrush(bid);
            b.originX = 0;
            b.originY = 0;
            b.setGradientOrigin(gradientX, gradientY);
            notifyViews();
        }
        else if(mode == Mode.TEXTURE)
        {
            brushes.getBrush(bid).setTexture(texture);
            notifyViews();
        }
        else setColor(color);

        notifyViews();
    }

    /**
     * The brushes by id, as the drawing screen reads them.
     */
    public final Brush[] getList()
    {
        return brushes.brushes;
    }

    public final int getIndex()
    {
        return brushId;
    }

    /**
     * Picks the brush whose id is index; its own scale gives its stroke size.
     */
    public final void selectBrush(int index)
    {
        setBrushId(index);
    }

    public final void setBrushSize(float rsize)
    {
        int id = brushId;
        // The range is inclusive: 0 and 1 pass, while 1.5 or -0.1 throws.
        if (rsize > 1 || rsize < 0) throw new IllegalArgumentException("Size must be between 0 and 1");
        Brush b = brushes.getBrush(id);
        b.setRelativeSize(rsize);
        notifyViews();
    }
}
