/*
 * Holds one healing notification schedule for display and lets it be passed between Android
 * components as a Parcelable. The seven per-day flags feed a default display text, built from the
 * global application context when the object is constructed. writeToParcel and
 * CREATOR.createFromParcel must agree on one field order: a long, a string, a long, ten ints
 * standing for booleans, then the display text string. Adding or reordering a field means changing
 * both sides together.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.healing

import android.os.Parcel
import android.os.Parcelable

import com.dalritix.dalritix.DalriTixApp

/**
 * displayDaysText is computed only at construction, so changing a day flag later through its var
 * property leaves the text as it was unless it is reassigned too.
 */
data class HealingNotification(
    var id: Long,
    val name: String,
    var time: Long,
    val isEmpty: Boolean = false,

    var isTurnedOn: Boolean = false,
    var isSelected: Boolean = false,

    var isSendOnMon: Boolean = false,
    var isSendOnTue: Boolean = false,
    var isSendOnWed: Boolean = false,
    var isSendOnThu: Boolean = false,
    var isSendOnFri: Boolean = false,
    var isSendOnSat: Boolean = false,
    var isSendOnSun: Boolean = false,

    var displayDaysText: String = getDisplayDaysText(
        context = DalriTixApp.getGlobalApplicationContext(),
        isSendOnMon,
        isSendOnTue,
        isSendOnWed,
        isSendOnThu,
        isSendOnFri,
        isSendOnSat,
        isSendOnSun
    ),
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealingNotification> = object : Parcelable.Creator<HealingNotification> {
            override fun createFromParcel(parcel: Parcel): HealingNotification {
                // Passing displayDaysText explicitly keeps the text that was sent instead of
                // recomputing it from the flags; each !! throws if a null string was read.
                return HealingNotification(
                    id = parcel.readLong(),
                    name = parcel.readString()!!,
                    time = parcel.readLong(),

                    isEmpty = parcel.readInt() != 0,
                    isTurnedOn = parcel.readInt() != 0,
                    isSelected = parcel.readInt() != 0,

                    isSendOnMon = parcel.readInt() != 0,
                    isSendOnTue = parcel.readInt() != 0,
                    isSendOnWed = parcel.readInt() != 0,
                    isSendOnThu = parcel.readInt() != 0,
                    isSendOnFri = parcel.readInt() != 0,
                    isSendOnSat = parcel.readInt() != 0,
                    isSendOnSun = parcel.readInt() != 0,

                    displayDaysText = parcel.readString()!!
                )
            }

            // Slots start as null, to be filled by the framework.
            override fun newArray(size: Int): Array<HealingNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so the content mask is zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeLong(time)

        // Booleans go out as 1 or 0 and come back as true for any non-zero int.
        parcel.writeInt(if (isEmpty) 1 else 0)
        parcel.writeInt(if (isTurnedOn) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)

        parcel.writeInt(if (isSendOnMon) 1 else 0)
        parcel.writeInt(if (isSendOnTue) 1 else 0)
        parcel.writeInt(if (isSendOnWed) 1 else 0)
        parcel.writeInt(if (isSendOnThu) 1 else 0)
        parcel.writeInt(if (isSendOnFri) 1 else 0)
        parcel.writeInt(if (isSendOnSat) 1 else 0)
        parcel.writeInt(if (isSendOnSun) 1 else 0)

        // Written last to match the final read in createFromParcel.
        parcel.writeString(displayDaysText)
    }
}
