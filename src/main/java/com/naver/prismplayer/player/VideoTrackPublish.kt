/*
 * Publishes one fixed video track to each listener as a track change.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoTrack

internal class VideoTrackPublish(
    private val track: VideoTrack
) : (EventListener) -> Unit {
    override fun invoke(l: EventListener) {
        l.onVideoTrackChanged(track)
    }
}
