/*
 * Selectable entry with an optional color, parcelled as id, selection flag, a presence flag and,
 * when a color exists, its name.
 */
package com.privivik.coloring.game.data.model

import a3.a_2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import xa.b_2

@Keep
data class ColorSelector(
    var id: Int = 0,
    var isSelected: Boolean = false,
    val color: b_2? = null
) : Color(0, false) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorSelector> = a_2(16)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (isSelected) 1 else 0)
        // A leading flag marks whether a color follows
        if (color == null) {
            // With no color the parcel ends at this 0, and no string follows it.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the color's name goes into the parcel, so any other state it holds is not
            // carried across.
            parcel.writeString(color.name)
        }
    }
}
