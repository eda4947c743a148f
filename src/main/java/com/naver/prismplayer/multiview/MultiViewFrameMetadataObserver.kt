package com.naver.prismplayer.multiview

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.runOnMainThread

/**
 * Hands [observer] the track of the multiview frames each time it changes, on the main thread,
 * from the first play on.
 */
internal class MultiViewFrameMetadataObserver(
    private val player: PrismPlayer,
    private val observer: (String) -> Unit
) : EventListener, MultiViewFrameMetadataListener {
    private var trackId: String? = null

    override fun onPlayStarted() {
        player.setMultiViewFrameMetadataListener(this)
    }

    override fun onMultiViewFrameAboutToBeRendered(releaseTimeNs: Long, trackId: String) {
        if (trackId == this.trackId) return
        this.trackId = trackId
        runOnMainThread { observer(trackId) }
    }
}
