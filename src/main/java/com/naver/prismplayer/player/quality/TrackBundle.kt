/*
 * Carries the video, audio and text track lists of one source, any of which may be null.
 */
package com.naver.prismplayer.player.quality

data class TrackBundle @JvmOverloads constructor(
    val videoTracks: List<VideoTrack>? = null,
    val audioTracks: List<AudioTrack>? = null,
    val textTracks: List<TextTrack>? = null
) {

    companion object {
        val EMPTY = TrackBundle()
    }

    /**
     * A null list counts as empty, the same as an empty one; worked out once, on first access.
     */
    val isEmpty: Boolean by lazy {
        (videoTracks == null || videoTracks.isEmpty()) &&
            (audioTracks == null || audioTracks.isEmpty()) &&
            (textTracks == null || textTracks.isEmpty())
    }

    /**
     * Checks only video and audio; text tracks never make a bundle adaptive.
     */
    val isAdaptive: Boolean by lazy {
        videoTracks?.any { it.isAdaptive } == true || audioTracks?.any { it.isAdaptive } == true
    }
}
