/*
 * Converts dp with the system display density and rounds to the nearest pixel; for example, 10 dp
 * at density 2.75 gives 27.5, which rounds to 28.
 */
package dimension

import android.content.res.Resources

object Dimensions {
    /** Device pixels of a length in dp, rounded. */
    fun dpToPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
