/*
 * Callback for a failed hls-url request. Invoking it logs an error under the replay view model's
 * tag, with the request data, the error's code and message, and the error's throwable attached. It
 * only logs and hands nothing back to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

class RequestVideoHlsUrlFailure internal constructor(
  private val requestData: String,
) : (RetrofitError) -> Unit {
  override fun invoke(error: RetrofitError) {
    logHlsUrlFailure(error)
  }

  fun logHlsUrlFailure(error: RetrofitError) {
    ShoppingLiveViewerLogger.error(
      tag = ShoppingLiveViewerReplayViewModel.TAG,
      message = "API 응답(실패) : v2/video/hls-url - ${ShoppingLiveViewerReplayViewModel.TAG} > requestVideoHlsUrl() : " +
        "\n(1) 요청데이터 : $requestData" +
        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
      throwable = error.throwable,
    )
  }
}
