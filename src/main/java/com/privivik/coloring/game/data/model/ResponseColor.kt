/*
 * Moshi maps the colors_palette, colors_gradient and colors_texture JSON arrays of a color
 * response to lists of palette categories, gradients and textures.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import com.privivik.coloring.game.data.model.palette.Gradient
import com.privivik.coloring.game.data.model.palette.Texture
import com.squareup.moshi.Json

@Keep
data class ResponseColor(
    @Json(name = "colors_palette") val colorsCategory: List<ColorCategory> = emptyList(),
    @Json(name = "colors_gradient") val colorsGradient: List<Gradient> = emptyList(),
    @Json(name = "colors_texture") val colorTextures: List<Texture> = emptyList()
)
