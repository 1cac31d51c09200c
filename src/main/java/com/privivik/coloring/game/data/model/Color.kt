/*
 * Base selectable color that parcels its id and selection state as two ints; subclasses override
 * both properties and add their own fields.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable

open class Color(
    open var id: Int,
    open var isSelected: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Color> = ParcelCreator { Color(it.readInt(), it.readInt() != 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        // The boolean goes in as 1 or 0, and CREATOR treats any nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
