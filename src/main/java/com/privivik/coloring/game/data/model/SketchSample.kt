/*
 * Describes one colored example of a sketch through five strings: sketch id, colors used, image
 * URL, artist and document id, each defaulting to "". It passes through a Parcel as those five
 * strings in declaration order. The parcel constructor must read them in the same order
 * writeToParcel writes them.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SketchSample(
    val sketchId: String = "",
    val colorUsed: String = "",
    val imageUrl: String = "",
    val artist: String = "",
    val docId: String = "",
) : Parcelable {
    /**
     * A null string from the parcel turns into "", so a restored sample never holds null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sketchId)
        parcel.writeString(colorUsed)
        parcel.writeString(imageUrl)
        parcel.writeString(artist)
        parcel.writeString(docId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SketchSample> {
        override fun createFromParcel(parcel: Parcel): SketchSample {
            return SketchSample(parcel)
        }

        override fun newArray(size: Int): Array<SketchSample?> {
            return arrayOfNulls(size)
        }
    }
}
