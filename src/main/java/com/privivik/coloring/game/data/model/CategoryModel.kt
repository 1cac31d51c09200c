/*
 * Serves as the parcelable base for Category and CategoryDraw. It writes id, name and thumbnail in
 * that order, and CREATOR reads them back in the same order. Unparcelling always yields a plain
 * CategoryModel, so subclass fields such as sketches and icons are not carried across.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class CategoryModel(
    open val id: Int = 0,
    open val name: String,
    open val thumbnail: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(
                parcel.readInt(),
                parcel.readString().toString(),
                parcel.readString().toString()
            )
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
