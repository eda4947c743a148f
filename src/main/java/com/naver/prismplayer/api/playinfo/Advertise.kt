/*
 * Gson model of advertising settings; every field is nullable, so any missing key gives null.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Advertise(
    @Expose
    val usable: Boolean?,
    @Expose
    val useInline: Boolean?,
    @Expose
    val inline: Inline?,
    @Expose
    val url: String?,
    @Expose
    val info: String?
)
