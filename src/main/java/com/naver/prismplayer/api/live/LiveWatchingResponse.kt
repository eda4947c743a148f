/*
 * Gson model of a live watching reply, with the same five JSON keys as the waiting reply.
 */
package com.naver.prismplayer.api.live

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.live.LiveStatus

/**
 * Unlike LiveWaitingResponse this is not a data class, so two instances are equal only when they
 * are the same object.
 */
class LiveWatchingResponse(
    @SerializedName("videoId")
    @Expose
    val videoId: String,
    @SerializedName("status")
    @Expose
    val status: LiveStatus,
    @SerializedName("cv")
    @Expose
    val cv: Int,
    @SerializedName("pv")
    @Expose
    val pv: Int,
    @SerializedName("callPeriod")
    @Expose
    val callPeriod: Long
)
