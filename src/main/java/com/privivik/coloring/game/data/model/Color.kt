package com.privivik.coloring.game.data.model

import a3.a_2
import android.os.Parcel
import android.os.Parcelable

open class Color(
    private var id: Int,
    private var isSelected: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Color> = a_2(12)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Written as id then selection flag; the boolean goes out as 1 or 0 since a plain int is
        // written.
        parcel.writeInt(id)
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
