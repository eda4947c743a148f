/*
 * Handles a successful HLS URL response for the preview player: it logs the request data and
 * whether playback came back, then, when the controls are not hidden and playback exists, sends an
 * overlay player init event to the model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class InitPlayerForPreviewResponseHandler(
    private val requestData: String,
    private val model: ShoppingLiveViewerReplayViewModel,
) {
    fun onPlaybackResponse(response: ShoppingLiveVideoPlayBackResult) {
        val playback = response.playback
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerReplayViewModel.TAG,
            "API 응답(성공) : v2/video/hls-url - ${ShoppingLiveViewerReplayViewModel.TAG} > initPlayerForPreview() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : playback == null:${playback == null}"
        )
        // Both conditions must hold, so a null playback or hidden controls leaves the model
        // unchanged apart from the log line.
        if (!model.controls().isHidden && playback != null) {
            ShoppingLiveViewerReplayViewModel.updateInitPlayerEvent(
                model,
                ShoppingLivePlayerInfo(
                    liveId = model.liveIdFlow.value.toString(),
                    "",
                    playbackInfo = playback,
                    isOverlayPlayer = true
                )
            )
        }
    }
}
