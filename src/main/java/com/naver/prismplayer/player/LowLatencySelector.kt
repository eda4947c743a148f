/*
 * Accepts any media stream that is flagged as low latency.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

private object LowLatencySelector : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.isLowLatency
}
