/*
 * Holds a target offset and minimum and maximum playback speeds for low-latency live, with DEFAULT
 * built from the three companion constants.
 */
package com.naver.prismplayer.player

data class LowLatencyLiveConfiguration(
    val targetOffsetMs: Long,
    val minPlaybackSpeed: Float,
    val maxPlaybackSpeed: Float
) {

    companion object {
        const val DEFAULT_TARGET_OFFSET_MS = -9223372036854775807L
        const val DEFAULT_MIN_PLAYBACK_SPEED = -9.223372E18f
        const val DEFAULT_MAX_PLAYBACK_SPEED = -9.223372E18f
        val DEFAULT = LowLatencyLiveConfiguration(
            DEFAULT_TARGET_OFFSET_MS,
            DEFAULT_MIN_PLAYBACK_SPEED,
            DEFAULT_MAX_PLAYBACK_SPEED
        )
    }
}
