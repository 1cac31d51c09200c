/*
 * Wraps an optional Color with an id and a selection flag, and carries the nested color through a
 * Parcel as a Parcelable.
 */
package com.privivik.coloring.game.data.model.palette

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.privivik.coloring.game.data.model.Color
import com.privivik.coloring.game.data.model.ParcelCreator

@Keep
data class ColorRecent(
    override var id: Int = 0,
    override var isSelected: Boolean = false,
    val colorRecent: Color? = null
) : Color(0, false) {
    constructor(inParcel: Parcel) : this(
        inParcel.readInt(), inParcel.readInt() == 1,
        inParcel.readParcelable(Color::class.java.classLoader)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (isSelected) 1 else 0)
        // writeParcelable records the nested color's class so that readParcelable can rebuild the
        // right Color subclass, and a null colorRecent is read back as null.
        out.writeParcelable(colorRecent, flags)
    }

    companion object CREATOR :
        Parcelable.Creator<ColorRecent> by ParcelCreator(::ColorRecent)
}
