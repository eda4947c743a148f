/*
 * Request body for a live watching call, with Android platform defaults.
 */
package com.naver.prismplayer.api.live

/**
 * first and quality are var, so callers can change them after building.
 */
data class LiveWatchingRequest(
    var first: Boolean,
    var quality: String,
    val osType: String? = "ANDROID",
    val playerType: String? = "neon_and"
)
