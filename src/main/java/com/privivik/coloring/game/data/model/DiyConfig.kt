/*
 * Groups an id and a title with their ordered list of string items.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
data class DiyConfig(
    val id: String,
    val title: String,
    val items: List<String>
)
