/*
 * Handles the response from the hls-url request for a short clip preview: when called as a
 * function with the result, it logs the response together with the request data, then asks the
 * view model to play a preview unless the player is already ready or no playback came back.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class PreviewPlaybackHandler(
    private val requestData: String?,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (ShoppingLiveVideoPlayBackResult) -> Unit {
    private fun handlePlayBackResult(response: ShoppingLiveVideoPlayBackResult) {
        val playback = response.playback
        // Logs only whether playback is null, not its contents.
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerShortClipViewModel.TAG,
            "API 응답(성공) : v2/video/hls-url - ${ShoppingLiveViewerShortClipViewModel.TAG} > initPlayerForPreview() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : playback == null:${playback == null}"
        )
        // Skips the preview once the player reports ready or when playback is null; in either case
        // the response is only logged.
        if (!model.flagMediator.isPlayerReady() && playback != null) {
            // The player info uses the short clip id as playingId, an empty videoId and autoplay
            // on, so the preview starts by itself.
            model.playPreview(
                ShoppingLivePlayerInfo(
                    playingId = model.shortClipId.toString(),
                    videoId = "",
                    playbackList = playback,
                    isAutoPlayable = true,
                )
            )
        }
    }

    /**
     * Lets this handler be passed anywhere a result callback is expected, and handles each result
     * as soon as it arrives.
     */
    override fun invoke(p1: ShoppingLiveVideoPlayBackResult) {
        this.handlePlayBackResult(p1)
    }
}
