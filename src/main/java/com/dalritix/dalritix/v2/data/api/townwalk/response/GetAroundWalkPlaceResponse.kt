/*
 * Gson-mapped response for a nearby-walk-places query: a list of places plus the day's reward
 * limit and count. Every field is nullable, so a missing JSON key becomes null rather than
 * failing. The default for each null is chosen by toAroundWalkPlaceInfo, not here. Place holds one
 * place's position, reward and claim state. Its optional Info holds hospital details. Info's
 * companion turns the hospital's opening and closing time strings into LocalTime values.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

data class GetAroundWalkPlaceResponse(
    @SerializedName("placeList")
    val placeList: List<Place>?,
    @SerializedName("dayRewardLimit")
    val dayRewardLimit: Int?,
    @SerializedName("dayRewardCount")
    val dayRewardCount: Int?
) : BaseResponse() {
    /**
     * One place from placeList. The mapper turns rewardReceived 1 into received and 0 into not
     * received, and uses type to decide whether info is read.
     */
    data class Place(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("title")
        val title: String?,
        /**
         * 획득 캐시, -1 means null
         */
        @SerializedName("reward")
        val reward: Int?,
        /**
         * 0 means null
         */
        @SerializedName("latitude")
        val latitude: Double?,
        /**
         * 0 means null
         */
        @SerializedName("longitude")
        val longitude: Double?,
        @SerializedName("startDate")
        val startDate: String?,
        @SerializedName("endDate")
        val endDate: String?,
        /**
         * 캐시 수령 여부
         */
        @SerializedName("rewardReceived")
        val rewardReceived: Int?,
        @SerializedName("type")
        val type: String?,
        /**
         * null -> 100
         */
        @SerializedName("rewardRadius")
        val rewardRadius: Int?,
        @SerializedName("info")
        val info: Info?

    ) {
        /**
         * Hospital details, read only when the place type is "HOSPITAL". startTime and endTime
         * stay raw strings until getOpeningLocalTimeByString parses them.
         */
        data class Info(
            @SerializedName("hpid")
            val hpid: String?,
            @SerializedName("rating")
            val rating: Double?,
            @SerializedName("totalReviews")
            val totalReviews: Int?,
            @SerializedName("address")
            val address: String?,
            @SerializedName("telephone")
            val telephone: String?,
            @SerializedName("startTime")
            val startTime: String?,
            @SerializedName("endTime")
            val endTime: String?,
            @SerializedName("day")
            val day: String?,
            @SerializedName("status")
            val status: String?
        ) {
            companion object {
                /**
                 * Expects two-digit hours then two-digit minutes, so "0930" parses to 09:30. The
                 * formatter is shared because Joda formatters are immutable.
                 */
                private val hospitalOpeningHourFormatter = DateTimeFormat.forPattern("HHmm")

                /**
                 * parsing failed -> [null]
                 */
                fun getOpeningLocalTimeByString(timeString: String?) : LocalTime? {
                    return try {
                        // Text that does not match the pattern throws from parseLocalTime.
                        hospitalOpeningHourFormatter.parseLocalTime(timeString)
                    } catch (e: Throwable) {
                        // Any throwable from parsing becomes null, so a bad time string yields no
                        // time instead of an exception.
                        null
                    }

                }
            }
        }
    }


}
