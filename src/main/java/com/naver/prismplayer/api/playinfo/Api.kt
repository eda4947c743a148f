/*
 * Gson model of a named API entry with a source and optional callback data.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * A missing offset key still yields 0.0, the zero value of a double.
 */
class Api(
    @Expose
    val name: String,
    @Expose
    val source: String,
    @Expose
    val offset: Double = 0.0,
    @Expose
    val callbackData: Map<String, String>?
)
