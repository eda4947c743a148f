/*
 * Makes a download address and its update time parcelable: writeToParcel writes zipUrl then
 * updateAt, and Creator reads them back in that same order.
 */
package com.dalritix.cashhomt.domain.download.model

import android.os.Parcel
import android.os.Parcelable

data class CashHomtDownloadUrl(
    val zipUrl: String,
    val updateAt: Long = -1L
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(zipUrl)
        writeLong(updateAt)
    }

    class Creator : Parcelable.Creator<CashHomtDownloadUrl> {
        /**
         * The !! throws when the parcel holds a null string where zipUrl was written.
         */
        override fun createFromParcel(parcel: Parcel) = CashHomtDownloadUrl(
            parcel.readString()!!,
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<CashHomtDownloadUrl>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashHomtDownloadUrl> = Creator()
    }
}
