/*
 * Wraps a SketchSample with two flags, selected and used, for passing through a Parcel. The
 * sample's five strings are written inline first, then the two flags as ints. Reading follows that
 * same sequence.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SketchSampleSelector(
    val sketchSample: SketchSample,
    val isSelected: Boolean = false,
    val isUsedSample: Boolean = false,
) : Parcelable {
    /**
     * SketchSample's creator consumes exactly its five strings, which leaves the parcel positioned
     * on the two flag ints. Any nonzero int reads as true.
     */
    constructor(parcel: Parcel) : this(
        SketchSample.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sketchSample.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isUsedSample) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SketchSampleSelector> {
        override fun createFromParcel(parcel: Parcel): SketchSampleSelector {
            return SketchSampleSelector(parcel)
        }

        override fun newArray(size: Int): Array<SketchSampleSelector?> {
            return arrayOfNulls(size)
        }
    }
}
