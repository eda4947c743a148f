/*
 * Response wrapper whose single Result may be null.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadResponse(
    val result: Result?
)
