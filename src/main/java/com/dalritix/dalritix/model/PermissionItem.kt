/*
 * Permission group entry that is parcelled by hand. writeToParcel and createFromParcel use one
 * field order: group, icon, title, description, required. Nullable iconId and isRequired are sent
 * as a presence flag and then the value, so null survives the round trip.
 */
package com.dalritix.dalritix.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * 퍼미션을 묶어서 처리할 수 있는 그룹을 보관할 수 있는 ItemType 정의
 */
data class PermissionItem(
    var group: String,
    var iconId: Int? = null,
    var title: CharSequence? = null,
    var description: CharSequence? = null,
    var isRequired: Boolean? = false) :
    Parcelable {

    class Creator : Parcelable.Creator<PermissionItem> {
        /**
         * Each flag-then-value pair depends on Kotlin evaluating arguments left to right, so the
         * flag is read before its value.
         */
        override fun createFromParcel(parcel: Parcel): PermissionItem =
            PermissionItem(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
        )

        override fun newArray(size: Int): Array<PermissionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionItem> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(group)
        // Flag 0 means null. For example, iconId 7 is written as 1 and then 7.
        if (iconId == null) { dest.writeInt(0) }
        else {
            dest.writeInt(1)
            dest.writeInt(iconId!!)
        }
        TextUtils.writeToParcel(title, dest, flags)
        TextUtils.writeToParcel(description, dest, flags)
        if (isRequired == null) { dest.writeInt(0) }
        else {
            dest.writeInt(1)
            // After the presence flag, the Boolean goes out as 1 or 0, so false is written as 1
            // and then 0.
            dest.writeInt( if (isRequired!!) 1 else 0)
        }
    }
}
