/*
 * Describes one texture palette entry that Moshi parses from id, category_id and texture_url, and
 * that is written to a Parcel and rebuilt from it in one fixed field order.
 */
package com.privivik.coloring.game.data.model.palette

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.privivik.coloring.game.data.model.Color
import com.privivik.coloring.game.data.model.ParcelCreator
import com.squareup.moshi.Json

@Keep
data class ColorTextureSelector(
    @Json(name = "id") override var id: Int = 0,
    override var isSelected: Boolean = false,
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "texture_url") val textureUrl: String = ""
) : Color(0, false) {
    /**
     * Reads the id, the selection flag stored as 1 or 0, the category id and the texture URL in
     * the order writeToParcel writes them; a null string in that slot makes !! throw.
     */
    constructor(inParcel: Parcel) : this(
        inParcel.readInt(), inParcel.readInt() == 1,
        inParcel.readInt(),
        inParcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(categoryId)
        out.writeString(textureUrl)
    }

    companion object CREATOR :
        Parcelable.Creator<ColorTextureSelector> by ParcelCreator(::ColorTextureSelector)

}
