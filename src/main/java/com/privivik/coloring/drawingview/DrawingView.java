package com.privivik.coloring.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.brush.Brush;
import app.brush.BrushManager;
import app.brush.DrawingState;
import drawview.RepaintTarget;
import history.ActionStack;
import history.UndoEntry;

/**
 * Canvas for free drawing: a drag paints a stroke with the current brush of brushSettings into
 * bitmap, which is shown over the background image. Each stroke leaves on undoStack the pixels it
 * covered, as they were before it.
 */
public class DrawingView extends View {

    public interface OnDrawListener {
        void onDrawBegin();

        void onDrawing();

        void onDrawEnd();

        void onDrawCancel();
    }

    public static final class GestureState {
        public boolean isTouching;
        public boolean isMoving;
    }

    public final DrawingState brushSettings;
    public final GestureState gestureState = new GestureState();
    /**
     * Null while undo and redo are disabled.
     */
    public ActionStack undoStack;
    /**
     * The strokes alone, transparent elsewhere; the size of the view.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * Copies pixels onto canvas as they are, transparent ones included.
     */
    public final Paint paint = new Paint();
    /**
     * True from a touch down until the stroke ends; cleared, the rest of the stroke is ignored.
     */
    public boolean isDrawing;

    private OnDrawListener onDrawListener;
    private Bitmap background;
    private final Matrix backgroundMatrix = new Matrix();
    private final Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path segment = new Path();
    private final Rect dirty = new Rect();
    private Brush brush;
    private Bitmap before;
    private float lastX;
    private float lastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushSettings = new BrushManager(getResources()).state;
        brushSettings.listeners.add(new RepaintTarget(this));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void setOnDrawListener(OnDrawListener listener) {
        onDrawListener = listener;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        undoStack = enable ? new ActionStack() : null;
    }

    /**
     * Shown under the strokes, scaled to fit the view and centred.
     */
    public void setBackgroundImage(Bitmap image) {
        background = image;
        fitBackground(getWidth(), getHeight());
        invalidate();
    }

    /**
     * The picture as shown: background and strokes in one new bitmap; null before the view is
     * laid out.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) return null;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawLayers(new Canvas(out));
        return out;
    }

    /**
     * Wipes every stroke and the undo and redo history.
     */
    public void clear() {
        if (canvas != null) canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (undoStack != null) {
            undoStack.getUndoList().clear();
            undoStack.getRedoList().clear();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (old != null) canvas.drawBitmap(old, 0, 0, null);
        fitBackground(w, h);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        drawLayers(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureState.isTouching = true;
                isDrawing = true;
                brush = brushSettings.brushes.getBrush(brushSettings.brushId);
                // The size bar sets the scale straight on the brush; it takes effect here.
                brush.setRelativeSize(brush.scale);
                before = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                dirty.setEmpty();
                lastX = x;
                lastY = y;
                if (onDrawListener != null) onDrawListener.onDrawBegin();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDrawing) return true;
                if (!gestureState.isMoving && undoStack != null) {
                    // Pushed at the first move, so onDrawing already sees it; trimmed to the
                    // stroke's bounds when the stroke ends.
                    undoStack.push(undoStack.getUndoList(),
                            new UndoEntry(before, new Rect(0, 0, before.getWidth(), before.getHeight())));
                    undoStack.getRedoList().clear();
                }
                gestureState.isMoving = true;
                segment.reset();
                segment.moveTo(lastX, lastY);
                segment.lineTo(x, y);
                canvas.drawPath(segment, brush.paint);
                int r = brush.size + 2;
                dirty.union((int) Math.min(lastX, x) - r, (int) Math.min(lastY, y) - r,
                        (int) Math.max(lastX, x) + r, (int) Math.max(lastY, y) + r);
                lastX = x;
                lastY = y;
                invalidate();
                if (onDrawListener != null) onDrawListener.onDrawing();
                return true;
            case MotionEvent.ACTION_UP:
                if (isDrawing && gestureState.isMoving && undoStack != null
                        && dirty.intersect(0, 0, before.getWidth(), before.getHeight())) {
                    undoStack.getUndoList().set(undoStack.getUndoList().size() - 1, new UndoEntry(
                            Bitmap.createBitmap(before, dirty.left, dirty.top, dirty.width(), dirty.height()),
                            new Rect(dirty)));
                }
                endGesture();
                if (onDrawListener != null) onDrawListener.onDrawEnd();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDrawing && gestureState.isMoving) {
                    canvas.drawBitmap(before, 0, 0, paint);
                    if (undoStack != null) undoStack.pop(undoStack.getUndoList());
                    invalidate();
                }
                endGesture();
                if (onDrawListener != null) onDrawListener.onDrawCancel();
                return true;
            default:
                return true;
        }
    }

    private void endGesture() {
        gestureState.isTouching = false;
        gestureState.isMoving = false;
        isDrawing = false;
        before = null;
    }

    private void drawLayers(Canvas c) {
        if (background != null) c.drawBitmap(background, backgroundMatrix, backgroundPaint);
        if (bitmap != null) c.drawBitmap(bitmap, 0, 0, null);
    }

    private void fitBackground(int w, int h) {
        if (background == null) return;
        backgroundMatrix.setRectToRect(new RectF(0, 0, background.getWidth(), background.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }
}
