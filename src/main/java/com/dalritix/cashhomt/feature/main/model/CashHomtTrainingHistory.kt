/*
 * Packs a training program's id, completion flag and list of training states into a Parcel,
 * writing each state as its enum name, and rebuilds the object by reading the same fields back in
 * the same order.
 */
package com.dalritix.cashhomt.feature.main.model

import android.os.Parcel
import android.os.Parcelable
import com.dalritix.cashhomt.domain.training.model.TrainingState

data class CashHomtTrainingHistory(
    val programId: Long = 0,
    val isCompleted: Boolean = false,
    val trainingStates: List<TrainingState> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order is long, int flag, int count, then the names, and createFromParcel must read
     * them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(programId)
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeInt(trainingStates.size)
        trainingStates.forEach { dest.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<CashHomtTrainingHistory> {
        override fun createFromParcel(parcel: Parcel): CashHomtTrainingHistory {
            val programId = parcel.readLong()
            val isCompleted = parcel.readInt() != 0
            val size = parcel.readInt()
            // A null string fails on the non-null assertion, and a name that is not a
            // TrainingState constant makes valueOf throw IllegalArgumentException.
            val stateList = List(size) { TrainingState.valueOf(parcel.readString()!!) }
            return CashHomtTrainingHistory(programId, isCompleted, stateList)
        }

        override fun newArray(size: Int): Array<CashHomtTrainingHistory?> = arrayOfNulls(size)
    }
}
