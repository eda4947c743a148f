package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoTrack
import kotlin.math.abs

private const val DEFAULT_VIDEO_RESOLUTION = 720

/**
 * 선호하는 해상도 값을 이용하여 가장 적당한 트랙을 찾는다.
 */
fun Collection<VideoTrack>.findTrack(resolution: Int, bitrate: Int = 0): VideoTrack? {
    // No track is chosen for an empty collection or when neither target is positive, since every
    // distance would then be unknown.
    if (isEmpty() || (resolution <= 0 && bitrate <= 0)) {
        return null
    }
    // 후보군 세팅
    return asSequence()
        .map {
            // An unknown (non-positive) value on either side gets Int.MAX_VALUE, so such tracks
            // sort after every measured one. For example, with targets 900 and tracks 480, 720 and
            // 1080, the distances are 420, 180 and 180.
            val dValue = if (resolution > 0 && it.resolution > 0) abs(resolution - it.resolution) else Int.MAX_VALUE
            val dBitrate = if (bitrate > 0 && it.bitrate > 0) abs(bitrate - it.bitrate) else Int.MAX_VALUE
            Triple(it, dValue, dBitrate)
        }
        .sortedWith(
            compareBy<Triple<VideoTrack, Int, Int>>(
                { it.second }, // 가장 가까운 해상도
                { it.third }  // 가장 가까운 비트레이트
            )
                .thenByDescending { if (it.second != Int.MAX_VALUE) it.first.resolution else 0 } // 높은 해상도 선호
                .thenByDescending { if (it.third != Int.MAX_VALUE) it.first.bitrate else 0 } // 높은 비트레이트 선호
        )
        // resolution, bitrate 가 0이거나 없는 경우
        .firstOrNull { !(it.second == Int.MAX_VALUE && it.third == Int.MAX_VALUE) }
        ?.first
}

fun Collection<VideoTrack>.findIndex(resolution: Int?, bps: Int?): Int? {
    val transformer: (Int, VideoTrack) -> Triple<Int, Int, Int> = when {
        resolution != null && bps != null -> { i, it ->
            Triple(
                i,
                abs(it.resolution - resolution),
                abs(it.bitrate - bps)
            )
        }
        // With only a resolution, ties on distance go to the lower raw bitrate, because the third
        // value sorts ascending.
        resolution != null -> { i, it ->
            Triple(
                i,
                abs(it.resolution - resolution),
                it.bitrate
            )
        }
        else -> { i, it ->
            Triple(
                i,
                abs(it.bitrate - bps!!),
                it.resolution
            )
        }
    }
    val comparator = compareBy<Triple<Int, Int, Int>>({ it: Triple<Int, Int, Int> -> it.second },{ it: Triple<Int, Int, Int> -> it.third })

    // Ties keep iteration order, so the earliest best match wins.
    return if (isNotEmpty()) {
        asSequence()
            .mapIndexed(transformer)
            .sortedWith(comparator)
            .first()
            .first
    } else null
}
