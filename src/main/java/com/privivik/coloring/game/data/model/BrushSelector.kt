/*
 * Describes one brush option by name, id and image, and is unselected by default.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
data class BrushSelector(
    val brushName: String,
    val brushId: Int,
    val imageBrush: Int,
    val isSelected: Boolean = false
)
