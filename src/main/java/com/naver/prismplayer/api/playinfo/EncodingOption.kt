/*
 * Gson model of one encoding option with id, name, optional profile, width and height.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * frameRate stays null when the JSON omits it.
 */
class EncodingOption(
    @Expose
    val id: String,
    @Expose
    val name: String,
    @Expose
    val profile: String?,
    @Expose
    val width: Int,
    @Expose
    val height: Int,
    @Expose
    val frameRate: Float? = null
)
