/*
 * Shrinks bitmaps whose longer side exceeds 512 pixels, keeping the aspect ratio.
 */
package omsdk

import android.graphics.Bitmap

object OmSdkManager {

    private const val MAX_SIDE = 512

    /**
     * Scales a notification picture down so its longer side is at most MAX_SIDE; smaller
     * pictures are returned as they are.
     */
    fun processBitmap(bitmap: Bitmap): Bitmap {
        val side = maxOf(bitmap.width, bitmap.height)
        if (side <= MAX_SIDE) return bitmap
        // Integer maths truncates, so 1000 x 3000 becomes 170 x 512; passing true asks for
        // filtered scaling.
        return Bitmap.createScaledBitmap(
            bitmap,
            bitmap.width * MAX_SIDE / side,
            bitmap.height * MAX_SIDE / side,
            true
        )
    }
}
