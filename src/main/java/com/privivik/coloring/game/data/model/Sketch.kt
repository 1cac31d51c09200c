/*
 * One coloring sketch, read from JSON by Moshi, stored as a Room entity keyed by id and passed
 * between screens as a Parcelable. Category name, sketch name and saved-file name are all derived
 * from image_url.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@Entity
data class Sketch(
    @Json(name = "category_id") val categoryId: Int = 0,
    @PrimaryKey @Json(name = "id") val id: String = "",
    @Json(name = "image_url") val imageUrl: String = "",
    @Json(name = "preview_url") val previewUrl: String = "",
    @Json(name = "isLock") val isLock: Boolean = false,
    @Json(name = "level") val level: String = "",
    var isFavourite: Boolean? = false,
    var localPath: String? = null,
    var localPreviewPath: String? = null,
    val featureType: FeatureType = FeatureType.FILL
) : SketchModel() {

    /**
     * For "animals/cat.png" this gives "animals"; with no slash the whole URL comes back.
     */
    override val categoryName: String
        get() = imageUrl.substringBefore("/")

    /**
     * For "animals/cat.png" this gives "cat"; with no slash the whole URL is used before trimming
     * ".png".
     */
    override val sketchName: String
        get() = imageUrl.substringAfterLast("/", imageUrl).substringBefore(".png")

    // Drops the first path segment of image_url and removes all remaining slashes
    val nameFile: String get() {
        var input = imageUrl
        val index = input.indexOf("/")
        if (index != -1) {
            input = input.substring(index)
        }
        // For "animals/cat.png" the kept part is "/cat.png", so the result is
        // "JoyColor_Princess_IMG_cat.png".
        return "JoyColor_Princess_IMG_" + input.replace("/", "")
    }
}
