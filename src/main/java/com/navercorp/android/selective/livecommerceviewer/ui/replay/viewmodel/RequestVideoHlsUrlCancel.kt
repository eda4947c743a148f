/*
 * Callback for a cancelled hls-url request. Invoking it logs a warning under the replay view
 * model's tag, with the request data given at construction and the error's code and message.
 * Unlike the failure callback, it passes no throwable.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

class RequestVideoHlsUrlCancel internal constructor(
  private val requestData: String,
) : (RetrofitError) -> Unit {
  override fun invoke(error: RetrofitError) {
    logHlsUrlCancelled(error)
  }

  fun logHlsUrlCancelled(error: RetrofitError) {
    ShoppingLiveViewerLogger.warn(
      tag = ShoppingLiveViewerReplayViewModel.TAG,
      message = "API 응답(취소) : v2/video/hls-url - ${ShoppingLiveViewerReplayViewModel.TAG} > requestVideoHlsUrl() : " +
        "\n(1) 요청데이터 : $requestData" +
        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
    )
  }
}
