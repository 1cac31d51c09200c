/*
 * Turns a ColorSelection into the colour image view's fill settings. The colour resource is
 * resolved to an int, and EFFECT_0 sets the plain-colour model. Any other effect type decodes the
 * effect's drawable and paints it over a background of that colour, then hands the result to the
 * view under the effect model. If building that bitmap throws, it falls back to the plain-colour
 * model with the same colour. A null input changes nothing.
 */
package app.ui.fill

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.colour.ColourModel
import app.model.ColorSelection
import app.model.EffectType
import com.privivik.coloring.game.MainApplication
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2

/**
 * Applies a selected colour to the canvas, either as a plain fill colour or,
 * for effects, as a bitmap of the effect drawn over that colour.
 */
class ColoringFillColorCoroutine(
    val fragment: ColoringFillFragmentV2,
    val input: ColorSelection?,
) {
    suspend operator fun invoke() {
        if (input != null) {
            // requireActivity throws if the fragment is not attached, and this call sits outside
            // the try block below.
            val colorComputed =
                ContextCompat.getColor(fragment.requireActivity(), input.colorRes)
            // EFFECT_0 is the only type that skips bitmap building and uses the colour directly.
            if (input.effectType == EffectType.EFFECT_0) {
                fragment.binding!!.colourImageView
                    .setModel(ColourModel.FILLCOLOR)
                fragment.binding!!.colourImageView.setColor(colorComputed)
            } else {
                val drawableResId = input.effectType.resId
                val bmp: Bitmap? =
                    try {
                        // decodeResource is a platform call, so a null result assigned to this
                        // non-null Bitmap throws right here and ends up in the catch below, as
                        // does a null MainApplication.context.
                        val baseBitmap: Bitmap =
                            BitmapFactory.decodeResource(
                                MainApplication.context!!.resources,
                                drawableResId
                            )
                        // The new bitmap takes the effect drawable's size. drawColor floods it
                        // with the chosen colour first, and drawing the drawable at the origin
                        // afterwards lets the colour show only where the drawable is transparent.
                        Bitmap.createBitmap(baseBitmap.width, baseBitmap.height, Bitmap.Config.ARGB_8888)
                            .also { bmpResult ->
                                val canvasTemp =
                                    Canvas(bmpResult)
                                canvasTemp.drawColor(colorComputed)
                                canvasTemp.drawBitmap(baseBitmap, 0f, 0f, null)
                            }
                    } catch (ex: kotlin.Exception) {
                        ex.printStackTrace()
                        null
                    }
                // A null bmp means the effect could not be built, so the plain fill colour is used
                // instead.
                if (bmp != null) {
                    fragment.binding!!.colourImageView
                        .setModel(ColourModel.FILL_COLOR_EFFECT)
                    fragment.binding!!.colourImageView.setColorBitmap(bmp)
                } else {
                    fragment.binding!!.colourImageView
                        .setModel(ColourModel.FILLCOLOR)
                    fragment.binding!!.colourImageView.setColor(colorComputed)
                }
            }
        }
    }
}
