/*
 * Logs the canceled response of the preview player init request at info level. It is built with
 * the request data and invoked with the RetrofitError, and it puts the request data and the
 * error's code and message into one message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * 프리뷰 플레이어 초기화 API 의 취소 응답을 로깅하는 클래스
 * */
 class InitPlayerForPreviewCancelLogger(val requestData: String): Function1<RetrofitError, Unit> {

    override fun invoke(it: RetrofitError) {
        logCanceledResponse(it)
    }

    private fun logCanceledResponse(it: RetrofitError) {
        // Only writes the log under the replay view model's TAG and changes no state.
        ShoppingLiveViewerLogger.logInfo(
            ShoppingLiveViewerReplayViewModel.TAG,
            "API 응답(취소) :  v2/video/hls-url - " + ShoppingLiveViewerReplayViewModel.TAG + " > initPlayerForPreview() : \n(1) 요청데이터 : " + this.requestData + " \n(2) 응답에러 : errorCode=" + it.errorCode + ", message=" + it.message
        )
    }
}
