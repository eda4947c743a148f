/*
 * Serializable Gson response model giving a time limit and a distance limit for free running and
 * for distance running.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RunningLimit(
    @SerializedName("result")
    val result: Result? = null
) : Serializable {

    data class Result(
        @SerializedName("free_running")
        val freeRunning: Limit? = null,
        @SerializedName("distance_running")
        val distanceRunning: Limit? = null
    ) : Serializable {
        /**
         * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson uses,
         * and a missing key keeps 10 minutes or 100f distance.
         */
        data class Limit(
            @SerializedName("minutes")
            val minutes: Long = 10L,
            @SerializedName("distance")
            val distance: Float = 100f
        ) : Serializable
    }
}
