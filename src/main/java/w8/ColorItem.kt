/*
 * The bitmap getter builds a new bitmap on every read. Its base is the colour or a rainbow band,
 * and when an effect is set its pattern is tiled over that base.
 */
package w8

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt
import app.model.EffectType
import com.privivik.coloring.game.MainApplication

/**
 * A colour of a palette. option is the chosen effect, shown over the swatch and painted over the
 * colour (null for none); a rainbow item fills with a band of hues stretched over the region.
 */
data class ColorItem(
    @ColorInt val color: Int,
    val useRainbow: Boolean = false,
    val isSelected: Boolean = false,
    val option: EffectType? = null
) {
    /** What a fill paints: the colour (or the rainbow band) with the effect's pattern on top. */
    val bitmap: Bitmap
        get() {
            val pattern = option?.let { BitmapFactory.decodeResource(MainApplication.instance!!.resources, it.resId) }
            // Rainbow items are 64 wide and others take the pattern's width; the height is the
            // pattern's. With no effect the bitmap is 1×1, or 64×1 for a rainbow item.
            val result = Bitmap.createBitmap(
                if (useRainbow) 64 else pattern?.width ?: 1, pattern?.height ?: 1, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            if (useRainbow) {
                // Hues run 0, 60 … 360 degrees; the first and last give the same colour, so the
                // band starts and ends alike.
                val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
                canvas.drawPaint(Paint().apply {
                    shader = LinearGradient(0f, 0f, result.width.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
                })
            } else {
                canvas.drawColor(color)
            }
            pattern?.let {
                // Drawn after the base, so the pattern's transparent pixels let the colour show
                // through.
                canvas.drawPaint(Paint().apply { shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) })
            }
            return result
        }
}
