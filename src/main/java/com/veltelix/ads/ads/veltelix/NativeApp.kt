/*
 * Holds one app entry mapped from JSON by Gson through SerializedName keys, and implements
 * Parcelable by hand so it can be passed in a Bundle or Intent.
 */
package com.veltelix.ads.ads.veltelix

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class NativeApp(
    @JsonName("title") val title: String,
    @JsonName("icon_url") val iconUrl: String,
    @JsonName("description") val description: String,
    @JsonName("rate") val rate: Float,
    @JsonName("size") val size: String,
    @JsonName("cover_url") val coverUrl: String,
    @JsonName("package_name") val packageName: String,
) : Parcelable {
    /**
     * Write order must match the read order in createFromParcel, because Parcel values carry no
     * names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(description)
        dest.writeFloat(rate)
        dest.writeString(size)
        dest.writeString(coverUrl)
        dest.writeString(packageName)
    }

    override fun describeContents(): Int {
        // Zero means the flattened form holds no file descriptors or other special objects.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NativeApp> {
        override fun createFromParcel(parcel: Parcel): NativeApp {
            // Each readString result is asserted with !!, so a null string in the parcel throws
            // instead of building an object.
            return NativeApp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<NativeApp?> {
            return arrayOfNulls(size)
        }
    }
}
