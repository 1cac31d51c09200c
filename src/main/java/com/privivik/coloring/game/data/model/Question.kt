/*
 * Holds a question number, its answers and an image URL, and writes them to a Parcel in the same
 * order that the Parcel constructor reads them back.
 */
package com.privivik.coloring.game.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Question(
    val question: Int = 0,
    val answer: List<Answer>,
    val imageUrl: String = ""
) : Parcelable {
    constructor(inParcel: Parcel) : this(
        inParcel.readInt(),
        mutableListOf<Answer>().apply {
            // The loop runs over the answer count that writeToParcel writes just before the list,
            // and each Answer is read through its own creator.
            for (index in 0 until inParcel.readInt())
                add(Answer.CREATOR.createFromParcel(inParcel))
        },
        inParcel.readString()!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(question)
        out.writeInt(answer.size)
        answer.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(imageUrl)

    }

    companion object CREATOR :
        Parcelable.Creator<Question> by ParcelCreator(::Question)

}
