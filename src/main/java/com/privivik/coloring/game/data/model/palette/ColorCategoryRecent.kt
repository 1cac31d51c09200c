/*
 * Groups ColorRecent entries under a category id, a name and a lock flag.
 */
package com.privivik.coloring.game.data.model.palette

import androidx.annotation.Keep
import ya.ColorCategoryBase

@Keep
data class ColorCategoryRecent(
    override val id: Int = 0,
    override val name: String = "",
    val colorsRecent: List<ColorRecent>,
    override val isLock: Boolean = false
) : ColorCategoryBase()
