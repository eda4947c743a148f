/*
 * Gson model of download data: optional size, a list of Key entries, and a source.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Download(
    @Expose
    val size: String? = null,
    @Expose
    val keys: List<Key>?,
    @Expose
    val source: String? = null
)
