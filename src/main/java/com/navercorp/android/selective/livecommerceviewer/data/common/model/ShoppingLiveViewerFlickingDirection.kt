/*
 * Maps a flick direction to an analytics event and sends it. The event set depends on whether the
 * request info reports live, replay or short clip, checked in that order. IDLE sends nothing, and
 * a request that matches none of the three kinds also sends nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent

enum class ShoppingLiveViewerFlickingDirection {
    UP,
    DOWN,
    IDLE;

    /**
     * Only the first matching branch fires, so a request that reports both live and replay logs
     * just the live event.
     */
    fun sendAceLog(
        viewerRequestInfo: ShoppingLiveViewerRequestInfo
    ) {
        if (viewerRequestInfo.isLive()) {
            val liveEvent: ShoppingLiveViewerAceEvent = when(this) {
                UP -> ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_UP
                DOWN -> ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_DOWN
                // Returning inside the when exits sendAceLog entirely, so IDLE never reaches the
                // send call; the replay and short clip branches work the same way.
                IDLE -> return
            }
            ShoppingLiveViewerAceClient.instance.sendNclicksEvent(event = liveEvent)
        } else if (viewerRequestInfo.isReplay()) {
            val replayEvent: ShoppingLiveViewerAceEvent = when(this) {
                UP -> ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_FLICKING_UP
                DOWN -> ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_FLICKING_DOWN
                IDLE -> return
            }
            ShoppingLiveViewerAceClient.instance.sendNclicksEvent(event = replayEvent)
        } else if (viewerRequestInfo.isShortClip()) {
            val shortClipEvent: ShoppingLiveViewerAceEvent = when(this) {
                UP -> ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_UP
                DOWN -> ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_DOWN
                IDLE -> return
            }
            ShoppingLiveViewerAceClient.instance.sendNclicksEvent(event = shortClipEvent)
        }
    }
}
