/*
 * Maps one JSON category object onto ColorCategoryBase; Moshi fills id, name, colors and isLock,
 * and colors has no default, unlike the other three.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import ya.ColorCategoryBase
import com.squareup.moshi.Json

@Keep
data class ColorCategory(
    @Json(name = "id") override val id: Int = 0,
    @Json(name = "name") override val name: String = "",
    @Json(name = "colors") val colorSelectors: List<ColorRemoteSelector>,
    @Json(name = "isLock") override val isLock: Boolean = false
) : ColorCategoryBase()
