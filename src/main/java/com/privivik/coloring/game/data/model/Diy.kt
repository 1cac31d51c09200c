/*
 * Pairs a category id with a path, plus a selection flag that defaults to false.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
data class Diy(
    val categoryId: String = "",
    val path: String = "",
    val isSelected: Boolean = false
)
