/*
 * Builds a fixed table of five brushes from size dimensions and bitmaps in app resources, each
 * starting at half its relative size and drawn in black, and hands them out by index; DrawingState
 * keeps the current selection and reads this table.
 */
package app.brush;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import basic.EraserBrush;
import basic.PenBrush;

import com.privivik.coloring.game.R;

import styled.CalligraphyBrush;
import styled.PencilBrush;
import styled.TextureBrush;

public final class BrushManager
{
    /**
     * Created with this before the constructor fills brushes; DrawingState's constructor only
     * stores the reference, so no brush is read yet.
     */
    public final DrawingState state = new DrawingState(this);
    public final Brush[] brushes = new Brush[5];

    public BrushManager(Resources res)
    {
        brushes[0] = new PenBrush(
                res.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                res.getDimensionPixelSize(R.dimen.pen_max_stroke_size));

        brushes[1] = new PencilBrush(
                BitmapFactory.decodeResource(res, R.drawable.brush_pencil),
                res.getDimensionPixelSize(R.dimen.pencil_min_stroke_size),
                res.getDimensionPixelSize(R.dimen.pencil_max_stroke_size));

        brushes[2] = new CalligraphyBrush(
                res.getDimensionPixelSize(R.dimen.calligraphy_min_stroke_size),
                res.getDimensionPixelSize(R.dimen.calligraphy_max_stroke_size));

        brushes[3] = new TextureBrush(
                BitmapFactory.decodeResource(res, R.drawable.brush_0),
                res.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                res.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));

        brushes[4] = new EraserBrush(
                res.getDimensionPixelSize(R.dimen.eraser_min_stroke_size),
                res.getDimensionPixelSize(R.dimen.eraser_max_stroke_size));

        // Every slot 0 to 4 is filled above, so the loop never meets null.
        for(Brush b : brushes)
        {
            b.setRelativeSize(0.5f);
            b.setColor(Color.BLACK);
        }
    }

    public final Brush getBrush(int id)
    {
        Brush b;

        // Valid ids are 0 to 4; 5 or -1 throws IllegalArgumentException instead of an
        // ArrayIndexOutOfBoundsException.
        if(id >= brushes.length || id < 0)
            throw new IllegalArgumentException("There is no brush with id = " + id + " in " + BrushManager.class);

        b = brushes[id];

        return b;
    }
}
