/*
 * Accepts a media stream only when it is flagged low latency and is delivered over the DASH
 * protocol.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol

private object DashLowLatencySelector : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.isLowLatency && it.protocol === MediaStreamProtocol.DASH
}
