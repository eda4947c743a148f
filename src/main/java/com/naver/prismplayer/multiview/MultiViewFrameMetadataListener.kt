/*
 * Callback receiving a frame's release time and its multiview track id.
 */
package com.naver.prismplayer.multiview

interface MultiViewFrameMetadataListener{
    fun onMultiViewFrameAboutToBeRendered(releaseTimeNs: Long, trackId: String)
}
