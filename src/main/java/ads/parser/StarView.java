/*
 * Draws a filled five-pointed star in a square view. onMeasure makes the view square from the
 * width. onDraw rebuilds one Path on each draw, alternating outer points on a circle of radius
 * half the height with inner points at 45% of that radius. The Path and Paint are static and
 * shared, so setColor changes the fill used by every StarView.
 */
package ads.parser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.ColorInt;

public final class StarView extends View {

    public final static Path starPath = new Path();
    public final static Paint fillPaint = new Paint();
    static {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public StarView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Half the height is both the centre coordinate and the outer radius; with zero height
        // nothing is drawn.
        float centerX = getMeasuredHeight() / 2f;
        if (centerX == 0) {
            return;
        }

        Path path = starPath;
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        float innerSides = 5;
        double innerAngle = Math.PI * 2 / innerSides;
        double outerAngle = innerAngle / 2;
        double innerRadius = 0.45f * centerX; // inner points sit at 45% of the outer radius

        // Points go clockwise from the top using x = c + r·sin(a) and y = 2c − (c + r·cos(a)) = c
        // − r·cos(a), which flips y because screen y grows downward. Example with height 100: c =
        // 50, so this first point is (50, 0).
        path.moveTo(
                (float) (centerX + centerX * Math.sin(0)),
                centerX * 2 - (float) (centerX + centerX * Math.cos(0))
        );
        // First inner point at 36°, radius 22.5 for height 100: about (63.2, 31.8).
        path.lineTo(
                (float) (centerX + innerRadius * Math.sin(outerAngle)),
                centerX * 2 - (float) (centerX + innerRadius * Math.cos(outerAngle))
        );
        // Each pass adds the outer point at i·72° and the inner point 36° after it. Together with
        // the first pair this gives 5 outer and 5 inner points.
        for (int i = 1; i < innerSides; i++) {
            path.lineTo(
                    (float) (centerX + centerX * Math.sin(innerAngle * i)),
                    centerX * 2 - (float) (centerX + centerX * Math.cos(innerAngle * i))
            );
            path.lineTo(
                    (float) (centerX + innerRadius * Math.sin(innerAngle * i + outerAngle)),
                    centerX * 2 - (float) (centerX + innerRadius * Math.cos(innerAngle * i + outerAngle))
            );
        }
        path.close();

        canvas.drawPath(path, fillPaint);
    }

    public void setColor(@ColorInt int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(widthMeasureSpec); //respect width, disregard height
        // Both sizes come from widthMeasureSpec, so the view is a square with side equal to the
        // offered width, whatever height is offered.
        int maxSize = Math.min(widthSize, heightSize);
        setMeasuredDimension(maxSize, maxSize);
    }
}
