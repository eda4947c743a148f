/*
 * Callback for a successful hls-url request. It is built with the request data, the replay view
 * model and the live info the request was made for. Invoking it logs the response and then feeds
 * the updated live info back into the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class RequestVideoHlsUrlSuccess internal constructor(
  private val requestData: String,
  private val viewModel: ShoppingLiveViewerReplayViewModel,
  private val liveInfo: ShoppingLiveViewerLiveInfoResult,
) : (ShoppingLiveVideoPlayBackResult) -> Unit {
  override fun invoke(response: ShoppingLiveVideoPlayBackResult) {
    onPlaybackResponse(response)
  }

  fun onPlaybackResponse(response: ShoppingLiveVideoPlayBackResult) {
    // The playback may be null. The log records only whether it is null, and the value is passed
    // to updatePlayback either way.
    val playback = response.playback
    ShoppingLiveViewerLogger.info(
      tag = ShoppingLiveViewerReplayViewModel.TAG,
      message = "API 응답(성공) : v2/video/hls-url - ${ShoppingLiveViewerReplayViewModel.TAG} > requestVideoHlsUrl() : " +
        "\n(1) 요청데이터 : $requestData" +
        " \n(2) 응답데이터 : playback==null:${playback == null}",
    )
    // Hand the live info, updated with the received playback, back to the view model
    viewModel.handleLiveInfoResult(liveInfo.updatePlayback(playback))
  }
}
