/*
 * Groups audio info with an optional infra log and DRM info; only audioInfo must be passed.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioManifest2 @JvmOverloads constructor(
    val audioInfo: AudioInfo2?,
    val ail: AudioInfraLog2? = null,
    val drmInfo: DrmInfo? = null
)
