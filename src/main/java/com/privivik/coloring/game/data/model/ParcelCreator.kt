package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable

/** A Parcelable.Creator that rebuilds a model with [create], reading in its writeToParcel order. */
class ParcelCreator<T>(private val create: (Parcel) -> T) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = create(source)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any?>(size) as Array<T?>
}
