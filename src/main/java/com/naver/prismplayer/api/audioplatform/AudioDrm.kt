/*
 * Gson model of optional CDN URL, license ContentUri and cid, all marked @Expose.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioDrm @JvmOverloads constructor(
    @Expose
    val cdnUrl: String? = null,
    @Expose
    val license: ContentUri? = null,
    @Expose
    val cid: String? = null
)
