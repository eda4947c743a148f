/*
 * Accepts a media stream only when it is low latency and its track is adaptive.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

private object LowLatencyAdaptiveSelector : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.isLowLatency && it.track.isAdaptive
}
