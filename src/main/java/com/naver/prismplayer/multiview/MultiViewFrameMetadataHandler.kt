/*
 * Records the presentation time at which each multiview track's metadata arrives. When a video
 * frame is about to render, it reports the track that applied at that frame's time, with the
 * release time.
 */
package com.naver.prismplayer.multiview

import androidx.media3.common.Format
import androidx.media3.exoplayer.metadata.NmssTrack

class MultiViewFrameMetadataHandler(private val onMultiViewFrameAboutToBeRendered: (Long, String) -> Unit) {

    private val metadataTimestamps = Timestamps()

    fun reset(){
        metadataTimestamps.clear()
    }

    fun onMetadata(metadata: NmssTrack) {
        metadataTimestamps.put(metadata.trackId, metadata.presentationTimeUs)
    }

    fun onVideoFrameAboutToBeRendered(presentationTimeUs: Long, releaseTimeNs: Long, format: Format) {
        val trackId = metadataTimestamps.idAt(presentationTimeUs) ?: return
        onMultiViewFrameAboutToBeRendered(releaseTimeNs, trackId)
    }

}
