/*
 * Custom color entry that adds a chosen color int and a creation time to Color and parcels all
 * four values in a fixed order.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The zeros passed to Color are never what callers read, because this class overrides id and
 * isSelected with its own properties.
 */
@Keep
data class ColorCustom(
    override var id: Int = 0,
    override var isSelected: Boolean = false,
    var hexColorSelected: Int = 0,
    var timeCreated: Long = 0L
) : Color(0, false) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorCustom> = ParcelCreator { ColorCustom(it.readInt(), it.readInt() != 0, it.readInt(), it.readLong()) }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(hexColorSelected)
        // This value is written as a long, matching the readLong in CREATOR.
        parcel.writeLong(timeCreated)
    }
}
