/*
 * Carries a shareable word with its author, image path, id and web link. It can be passed between
 * Android components as a Parcel.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.wordshare

import android.os.Parcel
import android.os.Parcelable

data class WordShareInfo(
    val word: String,
    val authorName: String,
    var imagePath: String,
    val id: Int,
    val webShareUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, or values land in the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(authorName)
        dest.writeString(imagePath)
        dest.writeInt(id)
        dest.writeString(webShareUrl)
    }

    companion object CREATOR : Parcelable.Creator<WordShareInfo> {
        /**
         * Each non-null assertion throws if that string slot was written as null.
         */
        override fun createFromParcel(parcel: Parcel): WordShareInfo {
            return WordShareInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WordShareInfo?> {
            return arrayOfNulls(size)
        }
    }
}
