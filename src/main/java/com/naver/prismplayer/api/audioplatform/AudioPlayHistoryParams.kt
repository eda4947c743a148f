/*
 * Inputs for recording audio play history; only contentsId is required, and platform defaults to
 * APP.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioPlayHistoryParams(
    val contentsId: String,
    val groupId: String? = null,
    val playHistoryId: String? = null,
    val useRecentlyPlayedGroup: Boolean = true,
    val startBySyncPosition: Boolean = true,
    val platform: String = "APP"
)
