/*
 * Parcelable holder for a bottom menu entry. writeToParcel and CREATOR must handle the fields in
 * the same order: title, an image presence flag with its value, type, then content.
 */
package com.dalritix.dalritix.util.model

import android.os.Parcel
import android.os.Parcelable

data class BottomMenuInfo(var title: String, var image: Int? ,var type: Int, var content: String? = null ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // image is written as a presence flag followed by the value when present
        val image = image
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(image)
        }
        parcel.writeInt(type)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomMenuInfo> {
        override fun createFromParcel(parcel: Parcel): BottomMenuInfo {
            // Reads mirror the write order; a 0 flag gives a null image without consuming another
            // int, while 1 reads the following int. The !! on title relies on the writer always
            // storing a non-null string.
            return BottomMenuInfo(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<BottomMenuInfo?> {
            return arrayOfNulls(size)
        }
    }
}
