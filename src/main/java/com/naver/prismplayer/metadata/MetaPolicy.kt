/*
 * Gson-mapped policy record that pairs a component type and a URL with an event table of
 * media-time and event-id entries.
 */
package com.naver.prismplayer.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetaPolicy(
        @SerializedName("componentType")
        @Expose
        val componentType: String,
        @SerializedName("eventTable")
        @Expose
        val eventTable: List<MetaPolicyEvent>,
        @SerializedName("url")
        @Expose
        val url: String
)
