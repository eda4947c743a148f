/*
 * Gson model for one log entry, keyed by its SerializedName annotations, nesting Extra and
 * EventList.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so EventLog() gives an empty entry; cno stays null until set.
 */
data class EventLog(
    @SerializedName("tid")
    var tid: String = "",
    @SerializedName("cid")
    var cid: String = "",
    @SerializedName("aid")
    var aid: String = "",
    @SerializedName("did")
    var did: String = "",
    @SerializedName("pt")
    var pt: Double = 0.toDouble(),
    @SerializedName("extra")
    var extra: Extra = Extra(),
    @SerializedName("stg")
    var stg: String = "",
    @SerializedName("cno")
    var cno: Int? = null,
    @SerializedName("reg")
    var reg: String = "",
    @SerializedName("evt")
    val event: EventList = EventList()
)
