/*
 * Gson model with optional video and audio bitrate values, both as doubles.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Bitrate(
    @Expose
    val video: Double?,
    @Expose
    val audio: Double?
)
