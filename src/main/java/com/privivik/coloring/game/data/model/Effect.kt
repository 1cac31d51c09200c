/*
 * Pairs an effect type with whether it is selected, unselected by default.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import app.model.EffectType

@Keep
data class Effect(
    val effectType: EffectType,
    val isSelected: Boolean = false,
)
