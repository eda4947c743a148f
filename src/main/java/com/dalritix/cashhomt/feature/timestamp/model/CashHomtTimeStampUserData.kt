/*
 * Carries one finished program's timestamp details (image path, name, completion time, total time,
 * count and kcal). It flattens them into a Parcel so they can pass between Android components, and
 * CREATOR rebuilds them field by field.
 */
package com.dalritix.cashhomt.feature.timestamp.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class CashHomtTimeStampUserData(
    val programImagePath: String,
    val programName: String,
    val programCompletedDate: DateTime,
    val programTotalTime: Long,
    val programCount: Int,
    val programKcal: Int
) : Parcelable {
    /**
     * Fields are written in constructor order. createFromParcel must read them back in exactly
     * this sequence and with matching types, or values shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(programImagePath)
            writeString(programName)
            writeSerializable(programCompletedDate)
            writeLong(programTotalTime)
            writeInt(programCount)
            writeInt(programKcal)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashHomtTimeStampUserData> {
        override fun createFromParcel(parcel: Parcel): CashHomtTimeStampUserData {
            return CashHomtTimeStampUserData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as DateTime,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CashHomtTimeStampUserData?> {
            return arrayOfNulls(size)
        }
    }
}
