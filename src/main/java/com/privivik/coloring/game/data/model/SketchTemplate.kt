/*
 * Maps JSON pairing a sketch id with its list of samples under the "template" key; missing fields
 * default to empty.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SketchTemplate(
    @Json(name = "sketchId") val sketchId: String = "",
    @Json(name = "template") val sketchesSample: List<SketchSample> = listOf()
)
