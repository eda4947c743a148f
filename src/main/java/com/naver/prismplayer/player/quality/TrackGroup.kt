/*
 * Holds one identified list of tracks with flags for mixed audio/video and low latency, plus the
 * stream protocol.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaStreamProtocol

data class TrackGroup<T : Track>(
    val id: String,
    val tracks: List<T>,
    val isAvMixed: Boolean = false,
    val isLowLatency: Boolean = false,
    val protocol : MediaStreamProtocol = MediaStreamProtocol.UNKNOWN
) {
    /**
     * These three values are computed once at construction and are not updated later.
     */
    val size: Int = tracks.size
    val isEmpty: Boolean = size == 0
    val isNotEmpty: Boolean = size > 0

    fun getOrNull(position: Int) = tracks.getOrNull(position)

    /**
     * Prints each track followed by a line break.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        tracks.forEach { sb.append(it).appendLine() }
        return sb.toString()
    }
}
