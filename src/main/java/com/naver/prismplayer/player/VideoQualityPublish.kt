/*
 * Publishes a video track to a listener as a quality change, after converting it with
 * asVideoQuality.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.asVideoQuality

internal class VideoQualityPublish (
    private val track: VideoTrack
) : (EventListener) -> Unit {
    override fun invoke(l: EventListener) {
        l.onVideoQualityChanged(track.asVideoQuality())
    }
}
