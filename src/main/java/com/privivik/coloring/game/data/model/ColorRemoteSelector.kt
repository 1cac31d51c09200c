/*
 * Color entry filled by Moshi from JSON and parcelled as id, selection flag, category id and color
 * resource string, in that order.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ColorRemoteSelector(
    @Json(name = "id") override var id: Int = 0,
    override var isSelected: Boolean = false,
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "color_resource") val colorRes: String = ""
) : Color(0, false) {

    companion object {
        /**
         * Reads fields in write order. readString()!! would throw on a null slot, but
         * writeToParcel always writes the non-null colorRes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorRemoteSelector> = ParcelCreator { ColorRemoteSelector(it.readInt(), it.readInt() != 0, it.readInt(), it.readString()!!) }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(categoryId)
        parcel.writeString(colorRes)
    }
}
