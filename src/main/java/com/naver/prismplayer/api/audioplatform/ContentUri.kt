/*
 * Gson-exposed URL paired with an optional xtd value that defaults to null.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class ContentUri @JvmOverloads constructor(
    @Expose
    val url: String,
    @Expose
    val xtd: Long? = null
)
