/*
 * Gson model holding one optional "pv" Event and a mutable "cu" Event list.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class EventList(
    @SerializedName("pv")
    var pv: Event? = null,
    @SerializedName("cu")
    val cu: MutableList<Event> = mutableListOf()
)
