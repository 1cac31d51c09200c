/*
 * Maps a JSON category of SketchDraw items, by id, name and thumbnail, onto the shared
 * CategoryModel base used for parcelling.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class CategoryDraw(
    @Json(name = "id") override val id: Int = 0,
    @Json(name = "name") override val name: String = "",
    @Json(name = "thumbnail") override val thumbnail: String = "",
    @Json(name = "sketches") val sketches: List<SketchDraw> = emptyList()
) : CategoryModel(id, name)
