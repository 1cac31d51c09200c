/*
 * Wraps a single ImageView in a FrameLayout so the image sits in the middle of the frame.
 * setImageBitmap forwards to that inner view.
 */
package ads.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class CenteredImageView2 extends FrameLayout {
    
    public final ImageView imageView;

    public CenteredImageView2(Context context) {
        super(context);

        imageView = new ImageView(context);
        // WRAP_CONTENT with CENTER gravity sizes the image view to its bitmap instead of
        // stretching it to fill the frame.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
    }

    public void setImageBitmap(@Nullable Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
