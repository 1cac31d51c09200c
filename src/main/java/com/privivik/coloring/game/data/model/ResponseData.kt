/*
 * Root of the JSON response, holding fill and draw category lists mapped by Moshi names. Both
 * lists default to empty.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ResponseData(
    @Json(name = "categories") val categories: List<Category> = emptyList(),
    @Json(name = "categories_draw") val categoriesDraw: List<CategoryDraw> = emptyList(),
)
