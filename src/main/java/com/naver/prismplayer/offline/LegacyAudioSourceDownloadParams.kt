package com.naver.prismplayer.offline

import android.net.Uri

/**
 * AudioCloud 2.0 파라미터인 `AudioSourceDownloadParams` 사용.
 */
@Deprecated("AudioCloud 2.0 파라미터인 `AudioSourceDownloadParams` 사용.")
data class LegacyAudioSourceDownloadParams(
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    val baseUri: Uri,
    val hmac: String? = null,
    val requestHeaders: Map<String, String> = emptyMap(),
    val kbps: String? = null,
    val extra: String? = null
) : DownloadParams
