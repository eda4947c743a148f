package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * timeTable is the only optional field. It stays null when the payload has no send positions.
 */
data class StatPolicy(
    /**
     * 송출 사유
     */
    @Expose
    @SerializedName(value = "type")
    var type: String,

    /**
     * 송출 주기에 대한 기준 (event 송출 기준, 시간 송출 기준)
     */
    @Expose
    @SerializedName(value = "event")
    var event: String,

    /**
     * 송출 시점 목록 (position 값)
     */
    @Expose
    @SerializedName(value = "timeTable")
    var timeTable: List<Int>? = null,

    @Expose
    @SerializedName(value = "url")
    var url: String
)
