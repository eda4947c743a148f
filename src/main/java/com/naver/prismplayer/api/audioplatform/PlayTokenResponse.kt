/*
 * Reply holding a message string and a result that may be null.
 */
package com.naver.prismplayer.api.audioplatform

data class PlayTokenResponse(
    val message: String,
    val result: PlayTokenResult?
)
