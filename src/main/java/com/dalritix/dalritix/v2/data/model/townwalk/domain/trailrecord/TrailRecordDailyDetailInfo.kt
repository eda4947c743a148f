/*
 * Holds one day's reward count and the list of places visited, and carries them across Parcel
 * boundaries with hand-written Parcelable code. writeToParcel writes the count, then the list
 * size, then each Place in turn. CREATOR reads them back in exactly that order, so the writer and
 * the reader must change together. Place writes its id, its title and then its DateTime as a
 * Serializable.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * 마을 산책 남긴 발자국 > 리워드 내역 > 일일 이동 상세 정보 TO
 *
 * @property dailyRewardCount 일일 총 리워드 횟수
 * @property places 이동한 장소 정보
 * */
data class TrailRecordDailyDetailInfo(
    val dailyRewardCount: Int,
    val places: List<Place>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dailyRewardCount)
        // The size prefix tells createFromParcel how many Place records follow.
        dest.writeInt(places.size)
        places.forEach {
            // Each Place is written inline with no class name, so the reader must call
            // Place.CREATOR directly for each one.
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        const val NULL_DAILY_REWARD_COUNT = 0

        @JvmField
        val CREATOR: Parcelable.Creator<TrailRecordDailyDetailInfo> =
            object : Parcelable.Creator<TrailRecordDailyDetailInfo> {
                override fun createFromParcel(parcel: Parcel): TrailRecordDailyDetailInfo =
                    TrailRecordDailyDetailInfo(
                        parcel.readInt(),
                        run {
                            // Reads mirror writeToParcel: the count first, then the size, then
                            // that many Places. A size of 0 produces an empty list.
                            val size = parcel.readInt()
                            mutableListOf<Place>().apply {
                                // The range excludes its upper bound, so a size of 3 reads Places
                                // 0, 1 and 2.
                                for (i in 0..<size) {
                                    add(Place.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )

                override fun newArray(size: Int): Array<TrailRecordDailyDetailInfo?> =
                    arrayOfNulls(size)
            }
    }

    /**
     * 장소 정보
     *
     * @property placeId 장소 고유번호
     * @property title 장소명
     * @property createdAt 이동 일시
     * */
    data class Place(
        val placeId: Int,
        val title: String,
        val createdAt: org.joda.time.DateTime
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(placeId)
            dest.writeString(title)
            // The DateTime goes in as a Serializable, which matches the readSerializable cast in
            // createFromParcel.
            dest.writeSerializable(createdAt)
        }

        companion object {
            const val NULL_PLACE_ID = 0
            const val NULL_TITLE = ""

            @JvmField
            val CREATOR: Parcelable.Creator<Place> =
                object : Parcelable.Creator<Place> {
                    override fun createFromParcel(parcel: Parcel): Place =
                        Place(
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readSerializable() as org.joda.time.DateTime
                        )

                    override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
                }
        }
    }
}
