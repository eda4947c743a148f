/*
 * Gson model of a cover item made of a type string and a source.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Cover(
    @Expose
    val type: String,
    @Expose
    val source: String
)
