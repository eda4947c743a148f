/*
 * Response carrying a nullable DownloadTokenResult and an optional message.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadTokenResponse(
    val result: DownloadTokenResult?,
    val message: String?
)
