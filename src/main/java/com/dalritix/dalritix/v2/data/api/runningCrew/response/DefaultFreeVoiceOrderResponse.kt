/*
 * Models the reply listing all free voice items, grouped by time and distance, their free_
 * variants, and a nested cheer group.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DefaultFreeVoiceOrderResponse(
    @SerializedName("result")     var result: Result?
) : BaseResponse() {

    /**
     * The list fields default to empty. Because cheer has no default, Gson may create this class
     * without running its constructor, so a missing key can still leave a list null. cheer nests
     * this same Result type.
     */
    data class Result(
        @SerializedName("time")          var time: ArrayList<VoiceItem> = arrayListOf(),
        @SerializedName("distance")      var distance: ArrayList<VoiceItem> = arrayListOf(),

        @SerializedName("free_time")     var freeTime: ArrayList<VoiceItem> = arrayListOf(),
        @SerializedName("free_distance") var freeDistance: ArrayList<VoiceItem> = arrayListOf(),

        @SerializedName("cheer")         var cheer: Result?
    )
}
