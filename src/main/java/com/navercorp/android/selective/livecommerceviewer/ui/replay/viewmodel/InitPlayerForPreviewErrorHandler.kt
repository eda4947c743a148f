/*
 * Logs a failed HLS URL request made for the preview player at error level under the replay view
 * model's tag, including the request data, the error code, the message and the throwable.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class InitPlayerForPreviewErrorHandler(private val requestData: String) {
    fun onPlaybackError(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerReplayViewModel.TAG,
            "API 응답(실패) :  v2/video/hls-url - ${ShoppingLiveViewerReplayViewModel.TAG} > initPlayerForPreview() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
            it.throwable
        )
    }
}
