package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable

/** The Parcelable.Creator of a model: builds one from a parcel read in the order writeToParcel wrote it. */
inline fun <reified T> ParcelCreator(noinline create: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = create(parcel)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
