/*
 * Groups three Int values naming a dialog's image, title and description.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
data class ContentDialog(
    val image: Int,
    val title: Int,
    val description: Int
)
