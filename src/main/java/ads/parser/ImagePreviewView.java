/*
 * Custom view that draws one bitmap inset by a fixed padding and tints it through a color filter
 * while pressed. It clicks only when the touch is released inside its bounds. setImage computes
 * the drawn size and sets the measured dimensions itself, and onMeasure keeps the last measured
 * size instead of honoring the parent's spec.
 */
package ads.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class ImagePreviewView extends View {

    public final float scale;
    public final Paint paint;
    public final int padding;
    public final Rect drawRect;
    public int imageWidth;
    public int imageHeight;
    public Bitmap bitmap;
    public final LightingColorFilter pressedFilter;

    public ImagePreviewView(Context context) {
        super(context);
        paint = new Paint();
        paint.setFilterBitmap(true);
        scale = ScreenInfo.density;
        padding = StatsProvider.dpToPx(10, context);
        drawRect = new Rect();
        pressedFilter = new LightingColorFilter(-3355444, 1);
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            drawRect.left = padding;
            drawRect.top = padding;
            drawRect.right = padding + imageWidth;
            drawRect.bottom = padding + imageHeight;
            canvas.drawBitmap(bitmap, null, drawRect, paint);
        }
    }

    /**
     * Re-applies the current measured size, so the view keeps the dimensions that setImage
     * assigned.
     */
    @Override
    public final void onMeasure(int width, int height) {
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Action 0 (down) applies the tint and claims the gesture. Action 1 (up) clicks only when the
     * release point lies within the measured bounds. Actions 1 and 3 (cancel) both clear the tint
     * and redraw, and all other actions go to the default handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            paint.setColorFilter(pressedFilter);
            invalidate();
            return true;
        }
        if (action != 1) {
            if (action != 3) {
                return super.onTouchEvent(motionEvent);
            }
        } else if (motionEvent.getX() >= 0.0f && motionEvent.getX() <= getMeasuredWidth() && motionEvent.getY() >= 0.0f && motionEvent.getY() <= getMeasuredHeight()) {
            performClick();
        }
        paint.setColorFilter(null);
        invalidate();
        return true;
    }

    /**
     * When scaled, dimensions are divided by 2 on screens whose density exceeds 1 (else by 1) and
     * then multiplied by the density. A 96x96 bitmap draws as 144x144 at density 3.0 and 72x72 at
     * 1.5. A null image yields zero size, leaving only the padding on each side.
     */
    public final void setImage(Bitmap image, boolean scaled) {
        int i = 0;
        this.bitmap = image;
        if (image != null) {
            if (scaled) {
                float f = 1.0f;
                if (this.scale > 1.0f) {
                    f = 2.0f;
                }
                this.imageHeight = (int) ((image.getHeight() / f) * this.scale);
                Bitmap bitmap = this.bitmap;
                i = (int) ((bitmap.getWidth() / f) * this.scale);
            } else {
                this.imageHeight = image.getHeight();
                Bitmap bitmap2 = this.bitmap;
                i = bitmap2.getWidth();
            }
        } else {
            this.imageHeight = 0;
        }
        this.imageWidth = i;
        setMeasuredDimension(i + (this.padding * 2), this.imageHeight + (this.padding * 2));
        requestLayout();
    }
}
