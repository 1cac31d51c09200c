/*
 * Holds one category as read by Moshi, including its selected and unselected icon paths and its
 * sketches. Every field has a default, so a Category can be built with no arguments.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class Category(
    @Json(name = "id") override val id: Int = 0,
    @Json(name = "name") override val name: String = "",
    @Json(name = "thumbnail") override val thumbnail: String = "",
    @Json(name = "icon_selected") val iconSelected: String = "",
    @Json(name = "icon_unselected") val iconUnselected: String = "",
    @Json(name = "sketches") val sketches: List<Sketch> = emptyList()
) : CategoryModel(id, name)
