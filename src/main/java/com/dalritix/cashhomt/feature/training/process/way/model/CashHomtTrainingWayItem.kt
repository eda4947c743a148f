/*
 * Models the rows of the training way list as a sealed type with a single header marker and
 * numbered detail steps. Only detail rows are Parcelable; they write the order and then the
 * description, and read them back in that same order.
 */
package com.dalritix.cashhomt.feature.training.process.way.model

import android.os.Parcel
import android.os.Parcelable

sealed class CashHomtTrainingWayItem {

    data class CashHomtTrainingWayDetail(
        val order: Int,
        val description: String
    ) : CashHomtTrainingWayItem(), Parcelable {

        /**
         * Reads the fields in the same order writeToParcel writes them; the !! throws if the
         * description was written as null.
         */
        constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(order)
                writeString(description)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CashHomtTrainingWayDetail> =
                object : Parcelable.Creator<CashHomtTrainingWayDetail> {
                    override fun createFromParcel(source: Parcel): CashHomtTrainingWayDetail =
                        CashHomtTrainingWayDetail(source)

                    override fun newArray(size: Int): Array<CashHomtTrainingWayDetail?> =
                        arrayOfNulls(size)
                }
        }
    }

    object HeaderItem : CashHomtTrainingWayItem()
}
