/*
 * Holds three pixel totals as floats, each defaulting to zero.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
data class SketchesPixel(
    val total: Float = 0f,
    val totalColorUsed: Float = 0f,
    val totalBlackWhite: Float = 0f
)
