/*
 * A single event-table entry read by Gson; the Kotlin defaults are mediaTime 0 and a null eventId.
 */
package com.naver.prismplayer.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetaPolicyEvent(
        @SerializedName("mt")
        @Expose
        val mediaTime: Long = 0,
        @SerializedName("eventId")
        @Expose
        val eventId: String? = null)
