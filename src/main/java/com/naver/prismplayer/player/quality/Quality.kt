/*
 * These helpers convert between video dimensions, bitrates and standard resolution labels.
 * guessResolution(bitrate) and guessBitrate pick the nearest entry in RESOLUTION_MAP, and
 * guessResolutionBy snaps a pixel count to a label by its hundreds.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.kbps
import kotlin.math.abs
import kotlin.math.min

/**
 * Returns this track as a [VideoQuality], converting it when needed.
 */
fun VideoTrack.asVideoQuality(): VideoQuality {
    return this as? VideoQuality ?: VideoQuality(id, resolution, displayName, bitrate.kbps(), width, height, frameRate)
}

/**
 * Guesses the resolution from the smaller of width and height, falling back to the bitrate.
 */
fun guessResolution(width: Int, height: Int, bitrate: Int): Int {
    val w = Math.min(width, height)
    // A width or height of 0 falls back to the bitrate. For example, a bitrate of 2000000 is
    // nearest to 1628000 and gives 480. If the bitrate is also -1, the result is -1.
    return if (w > 0) guessResolutionBy(w) else if (bitrate != -1) guessResolution(bitrate.toLong()) else -1
}

fun guessResolution(bitrate: Long): Int {
    // reduce replaces the kept pair only when the new one is strictly closer, so on a tie the
    // earlier, higher-bitrate entry wins. The list is never empty, so reduce cannot throw.
    return RESOLUTION_MAP.asSequence()
        .reduce { acc, resolutionBitratePair ->
            if (abs(acc.first - bitrate) > abs(resolutionBitratePair.first - bitrate)) resolutionBitratePair else acc
        }.second
}

fun guessBitrate(resolution: Int): Long {
    return RESOLUTION_MAP.asSequence()
        .reduce { acc, resolutionBitratePair ->
            if (abs(acc.second - resolution) > abs(resolutionBitratePair.second - resolution)) resolutionBitratePair else acc
        }.first
}

/**
 * Integer division groups values by their hundreds, so 1080 and 1088 both give 1080. A value like
 * 600, whose hundreds are not listed, is returned unchanged.
 */
fun guessResolutionBy(resolution: Int) = when (resolution / 100) {
    1 -> 144
    2 -> 270
    3 -> 360
    4 -> 480
    5 -> 576
    7 -> 720
    10 -> 1080
    14 -> 1440
    21 -> 2160
    31 -> 3240
    43 -> 4320
    else -> resolution
}

/**
 * This returns null when either side is zero or less, unlike guessResolution, which returns -1 in
 * that case.
 */
fun guessResolutionBy(videoWidth: Int, videoHeight: Int) = if (videoWidth > 0 && videoHeight > 0) guessResolutionBy(min(videoWidth, videoHeight)) else null

private val RESOLUTION_MAP = listOf(
        4192000L to 1080,
        2692000L to 720,
        1628000L to 480,
        496000L to 360,
        164000L to 144
)
