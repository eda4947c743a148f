/*
 * Top-level Gson body: logver defaults to "1.3", logs to one default EventLog.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("logver")
    val logver: String = "1.3",
    @SerializedName("logs")
    val logs: List<EventLog> = listOf(EventLog())
)
