/*
 * Accepts low latency media streams whose track is a video track with exactly the captured
 * resolution.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.VideoTrack

private class LowLatencyResolutionSelector(private val resolution: Int) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        if (!it.isLowLatency) {
            return false
        }
        // Tracks that are not a VideoTrack cast to null and are rejected.
        val videoTrack = it.track as? VideoTrack
        return videoTrack != null && videoTrack.resolution == resolution
    }
}
