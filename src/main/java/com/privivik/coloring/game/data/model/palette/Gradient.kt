/*
 * Describes a gradient category whose colors array becomes ColorGradientSelector entries, with
 * Moshi generating its adapter at build time because of @JsonClass.
 */
package com.privivik.coloring.game.data.model.palette

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ya.ColorCategoryBase

@Keep
@JsonClass(generateAdapter = true)
data class Gradient(
    @Json(name="id") override val id: Int = 0,
    @Json(name="name") override val name: String = "",
    @Json(name="colors") val colorsGradient: List<ColorGradientSelector>
) : ColorCategoryBase()
