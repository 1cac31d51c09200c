/*
 * A Moshi-parsed palette category holding a list of ColorTextureSelector entries from the JSON
 * "textures" array; id and name have defaults, while textures does not.
 */
package com.privivik.coloring.game.data.model.palette

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ya.ColorCategoryBase

@JsonClass(generateAdapter = true)
@Keep
data class Texture(
    @Json(name = "id")
    override val id: Int = 0,

    @Json(name = "name")
    override val name: String = "",

    @Json(name = "textures")
    val textures: List<ColorTextureSelector>
) : ColorCategoryBase()
