/*
 * Predicate over media streams that is true only when a stream's track id equals the given audio
 * track's id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.AudioTrack

internal class AudioTrackStreamMatcher(
    private val track: AudioTrack
) : (MediaStream) -> Boolean {
    override fun invoke(stream: MediaStream): Boolean {
        return stream.track.id == track.id
    }
}
