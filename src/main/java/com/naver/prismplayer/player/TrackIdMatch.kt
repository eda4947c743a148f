/*
 * Predicate matching a media stream whose track id equals the given video track's id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.VideoTrack

internal class TrackIdMatch (
    private val track: VideoTrack
) : (MediaStream) -> Boolean {
    override fun invoke(stream: MediaStream): Boolean {
        return stream.track.id == track.id
    }
}
