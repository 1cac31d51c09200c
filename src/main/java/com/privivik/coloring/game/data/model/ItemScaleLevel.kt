/*
 * Three size steps, each carrying a scale factor from 0.2 to 0.4.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
enum class ItemScaleLevel(val value: Float) {
    SMALL(0.2f),
    NORMAL(0.3f),
    BIG(0.4f)
}
