/*
 * Same as PencilBrush, with the texture bitmap passed in as its grain.
 */
package styled;

import android.graphics.Bitmap;

/**
 * Round stroke painted with a repeated brush texture, tinted in the brush color.
 */
public class TextureBrush extends PencilBrush {

    public TextureBrush(Bitmap texture, int minSize, int maxSize) {
        super(texture, minSize, maxSize);
    }
}
