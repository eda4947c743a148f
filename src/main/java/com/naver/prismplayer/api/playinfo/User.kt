package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * The channel or user who posted the video; every field may be absent.
 */
class User(
    @Expose
    val id: String?,
    @Expose
    val name: String?,
    @Expose
    val url: String?
)
