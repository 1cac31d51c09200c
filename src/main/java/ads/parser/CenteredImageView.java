/*
 * Wraps a single ImageView in a FrameLayout, sized to its content and centered (gravity 17) within
 * the frame. setImageBitmap forwards directly to that inner view.
 */
package ads.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class CenteredImageView extends FrameLayout {

    public final ImageView imageView;

    public CenteredImageView(Context context) {
        super(context);
        ImageView imageView = new ImageView(context);
        this.imageView = imageView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -2);
        layoutParams.gravity = 17;
        addView(imageView, layoutParams);
    }

    public void setImageBitmap(@Nullable Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

}
