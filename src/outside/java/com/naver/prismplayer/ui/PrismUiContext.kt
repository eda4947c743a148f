package com.naver.prismplayer.ui

import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.MediaUtils

// Seeking is disabled for low-latency DASH live streams
val PrismPlayer.seekable: Boolean
    get() = this.media?.isSeekable() == true
        && !(this.liveLatencyMode == LiveLatencyMode.LOW_LATENCY
        && this.media?.mediaStreamSets?.let {
    // With no media or no low-latency stream, seekability follows isSeekable alone.
    MediaUtils.findStream(it) { t -> t.isLowLatency }?.protocol == MediaStreamProtocol.DASH && (this.media?.isLive == true)
} ?: false)
