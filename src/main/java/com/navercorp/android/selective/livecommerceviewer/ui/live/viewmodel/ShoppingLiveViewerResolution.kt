/*
 * Lists the player resolutions a viewer can pick, each with a display title read from string
 * resources and its own analytics call. Each constant's sendAceEvent hands three events to
 * ShoppingLiveViewerAceClient.sendByLiveState, one each for live, replay and short clip, and that
 * client picks which one to send. The companion check tells whether a piece of text is one of the
 * five resolution titles.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * Each title is read once, when the enum class is first initialized, and keeps that string
 * afterwards. isResolutionTitle, by contrast, reads the resources again on every call.
 */
enum class ShoppingLiveViewerResolution(val title: String) {
    AUTO(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_auto_resolution)) {
        override fun sendAceEvent() {
            // Every constant follows this pattern: the live, replay and short-clip events for its
            // resolution, with sendByLiveState choosing among them.
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_RESOLUTION_AUTO,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RESOLUTION_AUTO,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RESOLUTION_AUTO
            )
        }
    },
    RESOLUTION_1080P(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_1080p_resolution)) {
        override fun sendAceEvent() {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_RESOLUTION_1080P,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RESOLUTION_1080P,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RESOLUTION_1080P
            )
        }
    },
    RESOLUTION_720P(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_720p_resolution)) {
        override fun sendAceEvent() {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_RESOLUTION_720P,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RESOLUTION_720P,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RESOLUTION_720P
            )
        }
    },
    RESOLUTION_480P(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_480p_resolution)) {
        override fun sendAceEvent() {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_RESOLUTION_480P,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RESOLUTION_480P,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RESOLUTION_480P
            )
        }
    },
    RESOLUTION_360P(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_360p_resolution)) {
        override fun sendAceEvent() {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_RESOLUTION_360P,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RESOLUTION_360P,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RESOLUTION_360P
            )
        }
    };

    /**
     * Each constant must override this. A new resolution needs its own three events here, plus its
     * title in isResolutionTitle.
     */
    abstract fun sendAceEvent()

    companion object {
        // Compares the candidate against the five resource strings in turn, not against the enum
        // titles, so a new constant must be listed here too. For example, the text of the 720p
        // resource returns true, and any other text returns false.
        fun isResolutionTitle(candidate: String): Boolean {
            return candidate == ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_auto_resolution) ||
                    candidate == ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_1080p_resolution) ||
                    candidate == ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_720p_resolution) ||
                    candidate == ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_480p_resolution) ||
                    candidate == ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_360p_resolution)
        }
    }
}
