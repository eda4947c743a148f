/*
 * One event record for Gson, serialized under its short field names, with defaults of zero or
 * empty strings.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Event(
        @SerializedName("sq")
        var sq: Int = 0,
        @SerializedName("t")
        var t: String = "",
        @SerializedName("e")
        var e: String = "",
        @SerializedName("ct")
        var ct: Double = 0.0,
)
