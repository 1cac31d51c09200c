/*
 * Wraps a ColorSchema with a checked flag and parcels it as the schema's constant name followed by
 * the flag as 1 or 0.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ColorSchemaSelector(
    val colorSchema: ColorSchema,
    val isChecked: Boolean = false
) : Parcelable {

    companion object {
        /**
         * Reads the name first and the flag second; an unknown name makes valueOf throw.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorSchemaSelector> = ParcelCreator { ColorSchemaSelector(ColorSchema.valueOf(it.readString()!!), it.readInt() != 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(colorSchema.name)
        parcel.writeInt(if (isChecked) 1 else 0)
    }
}
