/*
 * Relays a standby player's events to the viewer's player view model. Errors are logged, request a
 * retry and clear the standby player; the first rendered frame is reported; size changes are
 * stored, logged and then announced.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayerException
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class StandbyPlayerEventListener(
    private val viewModel: ShoppingLiveViewerPlayerViewModel,
) : EventListener {
    override fun onError(e: PrismPlayerException) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerPlayerViewModel.tag(),
            "${ShoppingLiveViewerPlayerViewModel.tag()} > standbyPlayerEventListener > onError > message:${e.message} >${viewModel.playerInfo()}",
            e.cause
        )
        // After any player error, a retry is requested and the standby player is released by
        // setting it to null.
        viewModel.setRetryNeeded(true)
        viewModel.setStandbyPlayer(null)
    }

    override fun onRenderedFirstFrame() {
        viewModel.onFirstFrameRendered()
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // The new dimensions are stored first, so they are already set when the size message is
        // built and when notifyVideoSize runs.
        viewModel.setVideoWidth(width)
        viewModel.setVideoHeight(height)
        viewModel.logMessage(
            viewModel.formatVideoSizeMessage(
                "onVideoSizeChanged",
                viewModel.currentSizeInfo,
                viewModel.videoSizeInfo,
                width,
                height,
            )
        )
        viewModel.notifyVideoSize(width, height)
    }
}
