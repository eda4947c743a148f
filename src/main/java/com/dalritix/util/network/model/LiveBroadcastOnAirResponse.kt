/*
 * Holds the on-air live broadcast response: a result with a live list and popup hash, or an error.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

data class LiveBroadcastOnAirResponse(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("error")
    val error: Error? = null


) {
    /**
     * Reuses the live entry type nested in LiveBroadcastCurrently, so both responses share one
     * item shape.
     */
    data class Result(
        @SerializedName("liveList")
        val liveList: ArrayList<LiveBroadcastCurrently.LiveInfo>,
        @SerializedName("popupHash")
        val popupHash: String,
    )
}
