package com.dalritix.cashhomt.feature.training.model

/**
 * An audio file to play, whether it is muted, and where its playback stopped.
 */
data class CashHomtMediaItem(
    val filePath: String = "",
    val isMuted: Boolean = false,
    val playbackPosition: Long = 0L,
) {
    fun clearPlaybackPosition() = copy(playbackPosition = 0L)

    fun updatePlaybackPosition(position: Long) = copy(playbackPosition = position)
}
