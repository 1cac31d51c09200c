/*
 * Pairs a schema choice with its correct ColorSchema and moves both through a Parcel: first the
 * nested selector's own fields, then the correct schema's constant name.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Answer(
    val colorsSchema: ColorSchemaSelector,
    val correctAnswer: ColorSchema
) : Parcelable {

    companion object {
        /**
         * Reads back in write order; valueOf throws on a name matching no constant.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Answer> = ParcelCreator { Answer(ColorSchemaSelector.CREATOR.createFromParcel(it), ColorSchema.valueOf(it.readString()!!)) }
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        colorsSchema.writeToParcel(parcel, i)
        // Only the constant name is written, so the reader depends on valueOf matching it exactly.
        parcel.writeString(correctAnswer.name)
    }
}
