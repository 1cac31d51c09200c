/*
 * Ties each fill effect to the drawable its pattern comes from, so code holding a constant can
 * load the image through resId.
 */
package app.model

import androidx.annotation.DrawableRes
import com.privivik.coloring.game.R

/**
 * The fill effect; EFFECT_0 is a plain colour fill, the others lay the effect's pattern (resId)
 * over the colour.
 */
enum class EffectType(@DrawableRes val resId: Int) {
    EFFECT_0(R.drawable.effect_0),
    EFFECT_1(R.drawable.effect_1),
    EFFECT_2(R.drawable.effect_2),
    EFFECT_3(R.drawable.effect_3),
}
