/*
 * Gson model of live details; start and open times stay raw strings, and only openTime is
 * nullable.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Live(
    @Expose
    val startTime: String,
    @Expose
    val openTime: String?,
    @Expose
    val channelId: String,
    @Expose
    val status: String,
    @Expose
    val timeMachine: Boolean
)
