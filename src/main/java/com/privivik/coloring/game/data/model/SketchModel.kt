/*
 * Base parcelable type whose two name properties return empty strings unless a subclass such as
 * SketchDraw overrides them. Its parcel form is a single int marker. createFromParcel reads that
 * marker back and discards it, then returns a new instance, because the class holds no state.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class SketchModel : Parcelable {
    open val categoryName: String
        get() = ""

    open val sketchName: String
        get() = ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SketchModel> {
        override fun createFromParcel(parcel: Parcel): SketchModel {
            // consume the marker written by writeToParcel
            parcel.readInt()
            return SketchModel()
        }

        override fun newArray(size: Int): Array<SketchModel?> {
            return arrayOfNulls(size)
        }
    }
}
