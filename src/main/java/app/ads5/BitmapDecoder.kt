/*
 * Decodes an InputStream into a Bitmap with BitmapFactory, giving null when the data cannot be
 * decoded.
 */
package app.ads5

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

internal object BitmapDecoder : (InputStream) -> Bitmap? {
    override fun invoke(it: InputStream): Bitmap? = BitmapFactory.decodeStream(it)
}
