/*
 * Builds a SegmentInfoSnapshot from a player manifest: an HLS manifest is reduced from its media
 * playlist, while DASH and any other type give null, as does any exception raised while reading.
 */
package com.naver.prismplayer.analytics

import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

/**
 * 주어진 Manifest로부터 SegmentInfo를 생성
 *
 * EXT-X-PART 샘플링을 위해 마지막 20개 세그먼트를 살핀다.
 * 실패 시 null 반환.
 */
fun segmentInfoSnapshotOf(manifest: Any): SegmentInfoSnapshot? {
    return runCatching {
        when (manifest) {
            is HlsManifest -> hlsSegmentInfoSnapshotOf(manifest.mediaPlaylist)
            is DashManifest -> {
                // DASH manifest는 수집하지 않는다.
                null
            }
            else -> null
        }
    }.getOrNull()
}

/**
 * HLS 미디어 플레이리스트로부터 곧바로 SegmentInfo를 구성한다.
 */
fun hlsSegmentInfoSnapshotOf(mediaPlaylist: HlsMediaPlaylist): SegmentInfoSnapshot {
    return mediaPlaylist.reduce()
}

private fun HlsMediaPlaylist.reduce(sampleSegmentCount: Int = 20): SegmentInfoSnapshot {
    // The part target is converted from microseconds to milliseconds; 0 or less counts as unset.
    val partDuration = partTargetDurationUs.takeIf { it > 0 }?.div(1_000L)
    // Among the last 20 segments, the first one with parts is sampled; e.g. of 30 segments where
    // those from index 25 on have parts, index 25 is chosen.
    val sample = segments.takeLast(sampleSegmentCount).firstOrNull { it.parts.isNotEmpty() }
    val partCount = sample?.parts?.size
    val fallbackPartDuration = partDuration
        ?: sample?.parts?.firstOrNull()?.durationUs?.div(1_000L)

    return SegmentInfoSnapshot(
        segmentCount = segments.size.toLong(),
        segmentDuration = targetDurationUs / 1_000L,
        partCount = partCount?.toLong(),
        partDuration = fallbackPartDuration,
    )
}
