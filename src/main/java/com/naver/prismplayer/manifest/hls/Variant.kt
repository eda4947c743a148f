/*
 * Immutable audio and text codec sets, group ids and audio bitrates; unset values are null or
 * zero.
 */
package com.naver.prismplayer.manifest.hls

data class Variant(
    val audioCodecs: Set<String>? = null,
    val textCodecs: Set<String>? = null,
    val audioGroupId: String? = null,
    val textGroupId: String? = null,
    val maxAudioBitrate: Long = 0L,
    val avgAudioBitrate: Long = 0L
)
