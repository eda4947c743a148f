/*
 * Holds the result of a short-clip reward event, with every field nullable, and carries it across
 * Android Parcel boundaries. The popup checks build on one another. isResetEvent and
 * isShowRewardsEventFinishedPopup both require ended to not be true, and they differ only in
 * whether payPoint is exactly 0. For example, with ended=null and payPoint=null, isNotParticipant
 * is false, so the finished-popup check returns true. writeToParcel and createFromParcel must
 * agree on field order and on the null-flag layout, so any new or moved field must change in both.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards

import android.os.Parcel
import android.os.Parcelable

/**
 * 쇼핑 라이브 Short Clip Rewards Event 결과.
 */
data class ShortClipRewardResult(
    val userActionType: ShortClipUserActionType?,
    val payPoint: Int?,
    val maxPayPoint: Int?,
    val maximum: Boolean?,
    val title: String?,
    val historyLinkUrl: String?,
    val detailLinkUrl: String?,
    val received: Boolean?,
    val ended: Boolean?,
    val durationTimeInSeconds: Int?,
) : Parcelable {

    /**
     * 종료된 이벤트인지 여부.
     */
    fun isEventFinished(): Boolean = ended == true

    /**
     * 지급 포인트가 0인 경우.
     */
    fun isNotParticipant(): Boolean = payPoint != null && payPoint == 0

    /**
     * 종료되지 않았고 지급 포인트가 0인 경우.
     */
    fun isResetEvent(): Boolean = isEventFinished().not() && isNotParticipant()

    /**
     * 종료되지 않았고 지급 포인트가 0이 아닌 경우.
     */
    fun isShowRewardsEventFinishedPopup(): Boolean = isEventFinished().not() && isNotParticipant().not()

    /**
     * Nothing here is a file descriptor or another special object, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable Int, Boolean or enum is written as a presence flag (0 for null, 1 for
     * present), followed by the value only when present. For example, maximum=true writes 1,1 and
     * maximum=null writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userActionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its name, so reading it back depends on valueOf finding a
            // constant with exactly that name, and it throws otherwise.
            parcel.writeString(userActionType.name)
        }

        if (payPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payPoint)
        }

        if (maxPayPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxPayPoint)
        }

        if (maximum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans go out as 1 or 0, which the reader turns back into a Boolean by testing for
            // nonzero.
            parcel.writeInt(if (maximum) 1 else 0)
        }

        // The strings get no presence flag because Parcel.writeString accepts null and readString
        // returns it as null.
        parcel.writeString(title)
        parcel.writeString(historyLinkUrl)
        parcel.writeString(detailLinkUrl)

        if (received == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (received) 1 else 0)
        }

        if (ended == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ended) 1 else 0)
        }

        if (durationTimeInSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationTimeInSeconds)
        }
    }

    /**
     * The companion is named CREATOR so the Parcelable machinery finds the creator under the name
     * it looks up.
     */
    companion object CREATOR : Parcelable.Creator<ShortClipRewardResult> {
        override fun createFromParcel(parcel: Parcel): ShortClipRewardResult {
            return ShortClipRewardResult(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The !! relies on the writer always putting a name after a flag of 1.
                    ShortClipUserActionType.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero value reads as true, matching the 1/0 encoding used when
                    // writing.
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
            )
        }

        /**
         * The framework gets an array of nulls of the requested size, which it fills itself.
         */
        override fun newArray(size: Int): Array<ShortClipRewardResult?> {
            return arrayOfNulls(size)
        }
    }
}
