/*
 * Describes the running limits sent by the server under "result": limits for free and distance
 * running, plus min/max ranges for distance, time and planned time, each of them optional.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RunningLimitResponse(
    @SerializedName("result")
    val result: Result? = null
) : BaseResponse() {
    data class Result(
        @SerializedName("free_running")
        val freeRunning: Limit? = null,

        @SerializedName("distance_running")
        val distanceRunning: Limit? = null,

        @SerializedName("distance")
        val distance: MinLimit? = null,

        @SerializedName("time")
        val time: MinLimit? = null,

        @SerializedName("plan_time")
        val planTime: MinLimit? = null,
    ) {
        /**
         * Every parameter has a default, so a Limit built without arguments means 10 minutes and a
         * distance of 100.
         */
        data class Limit(
            @SerializedName("minutes")
            val minutes: Long = 10L,

            @SerializedName("distance")
            val distance: Float = 100f,
        )

        /**
         * Both bounds default to 0, so an unset range reads as 0 to 0.
         */
        data class MinLimit(
            @SerializedName("min")
            val min: Float = 0f,

            @SerializedName("max")
            val max: Float = 0f,
        )
    }
}
