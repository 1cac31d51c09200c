/*
 * Maps a JSON audio entry's name and path keys, exposing path as remotePath.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AudioResponse(
    @Json(name = "name")
    val name: String,
    @Json(name = "path")
    val remotePath: String
)
