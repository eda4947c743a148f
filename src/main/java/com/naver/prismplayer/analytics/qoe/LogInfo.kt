/*
 * Holds the order and time range of one log segment and of its media, with Gson short keys used
 * when @Expose filtering is on; print dumps every field for debugging.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * mediaLogOrder is the only nullable field and prints as "null" when unset.
 */
data class LogInfo(
        @SerializedName("lo")
        @Expose
        var logOrder: Int,

        @SerializedName("lst")
        @Expose
        var logStartTime: Long,

        @SerializedName("let")
        @Expose
        var logEndTime: Long,

        @SerializedName("mlo")
        @Expose
        var mediaLogOrder: Int?,

        @SerializedName("mst")
        @Expose
        var mediaStartTime: Long,

        @SerializedName("met")
        @Expose
        var mediaEndTime: Long
) {
    fun print(simple: Boolean = false) {
        printObject("LogInfo", simple) {
            print("logOrder: $logOrder")
            // Log start and end times go through toTimeString, while the media times below print
            // as raw numbers.
            print("logStartTime: ${logStartTime.toTimeString()}")
            print("logEndTime: ${logEndTime.toTimeString()}")
            print("mediaLogOrder: $mediaLogOrder")
            print("mediaStartTime: $mediaStartTime")
            print("mediaEndTime: $mediaEndTime")
        }
    }
}
