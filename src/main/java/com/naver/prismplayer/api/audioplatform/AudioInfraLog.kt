/*
 * Infra log values; mediaOf uses q as quality label, du as duration in ms, sid as fallback service
 * id.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioInfraLog @JvmOverloads constructor(
    @Expose
    val aid: String? = null,
    @Expose
    val sid: Int,
    @Expose
    val cc: String? = null,
    @Expose
    val q: String? = null,
    @Expose
    val du: Long?,
    @Expose
    val cdn: String? = null
)
