/*
 * Holds one sketch entry parsed from JSON, with Moshi field names, plus three mutable local file
 * paths, and carries all nine values through a Parcel. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with isLock stored as an int 1 or 0. Reordering one
 * side alone would shift every later field. categoryName and sketchName are derived from imageUrl
 * rather than stored.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlin.text.removeSuffix
import kotlin.text.substringAfterLast
import kotlin.text.substringBeforeLast

@Keep
data class SketchDraw(
    @Json(name = "category_id") val categoryId : Int = 0,
    @Json(name = "id") val id : String = "",
    @Json(name = "image_url") val imageUrl : String = "",
    @Json(name = "preview_url") val previewUrl : String = "",
    @Json(name = "isLock") val isLock : Boolean = false,
    @Json(name = "level") val level: String = "",

    var pathCurrentImage: String = "",
    var pathCurrentDrawing: String = "",
    var pathImageAlpha: String = ""
): SketchModel(), Parcelable {
    /**
     * Any null string read back becomes "", so the String properties never hold null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt() == 1,
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    /**
     * Everything before the last "/" in imageUrl, so "animals/cat.png" gives "animals". With no
     * slash, the whole imageUrl is returned.
     */
    override val categoryName: String
        get() = imageUrl.substringBeforeLast("/", imageUrl)

    /**
     * Takes the text after the last "/" and drops a trailing ".png": "animals/cat.png" and
     * "cat.png" both give "cat".
     */
    override val sketchName: String
        get() = imageUrl.substringAfterLast("/", imageUrl)
            .removeSuffix(".png")

    /**
     * Does not call the superclass version, so SketchModel's marker int is not written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(previewUrl)
        parcel.writeInt(if (isLock) 1 else 0)
        parcel.writeString(level)
        parcel.writeString(pathCurrentImage)
        parcel.writeString(pathCurrentDrawing)
        parcel.writeString(pathImageAlpha)
    }
    companion object CREATOR : Parcelable.Creator<SketchDraw> {
        override fun createFromParcel(parcel: Parcel): SketchDraw {
            return SketchDraw(parcel)
        }

        override fun newArray(size: Int): Array<SketchDraw?> {
            return arrayOfNulls(size)
        }
    }
}
