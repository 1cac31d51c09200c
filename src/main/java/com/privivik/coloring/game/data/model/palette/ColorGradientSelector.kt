/*
 * Describes one gradient palette entry that Moshi parses from id, category_id, center_color and
 * edge_color, and that is written to and rebuilt from a Parcel in one fixed field order.
 */
package com.privivik.coloring.game.data.model.palette

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.privivik.coloring.game.data.model.Color
import com.privivik.coloring.game.data.model.ParcelCreator
import com.squareup.moshi.Json

@Keep
data class ColorGradientSelector(
    @Json(name = "id") override var id: Int = 0,
    override var isSelected: Boolean = false,
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "center_color") val centerColor: String,
    @Json(name = "edge_color") val edgeColor: String
) : Color(0, false) {
    /**
     * Reads the id, the selection flag, the category id and then the center and edge colors, in
     * the order writeToParcel writes them; the !! calls throw if a string slot holds null.
     */
    constructor(inParcel: Parcel) : this(
        inParcel.readInt(), inParcel.readInt() == 1,
        inParcel.readInt(),
        inParcel.readString()!!, inParcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(categoryId)
        out.writeString(centerColor)
        out.writeString(edgeColor)
    }

    companion object CREATOR :
        Parcelable.Creator<ColorGradientSelector> by ParcelCreator(::ColorGradientSelector)

}
