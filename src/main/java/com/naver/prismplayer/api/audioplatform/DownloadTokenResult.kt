/*
 * Holds the list of download tokens returned as a result.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadTokenResult(
    val downloadTokens: List<DownloadToken>
)
