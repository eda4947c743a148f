/*
 * Runs as the callback after a duration-time event request succeeds. It logs the request along
 * with the view model's viewer info, then returns control to the view model's static triggerL3
 * step. Each instance is tied to one request and one view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipDtRequest
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

import retrofit2.Response

/**
 * 재생 시간(duration-time) 요청 성공 시 로그를 출력하고 ViewModel의 후속 처리를 호출하는 클래스.
 */
class DtRequestSuccessHandler(
    private val request: ShoppingLiveViewerShortClipDtRequest,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Response<Unit>) -> Unit {

    /**
     * The response object is never read; only the fact that this path was reached matters.
     */
    private fun onRequestDtSuccess(response: Response<Unit>) {
        // getRequestInfo() is read when the response arrives, so the log shows the model's viewer
        // info at that moment, not at request time.
        ShoppingLiveViewerLogger.logger.logDebug(
            ShoppingLiveViewerShortClipViewModel.TAG,
            "API 응답(성공) : v1/shortclip/events/duration-time " +
                    "데이터확인 - ${ShoppingLiveViewerShortClipViewModel.TAG} > requestDt :(1) " +
                    "요청데이터 : request:$request > ${model.getRequestInfo().getViewerInfoString()}",
        )
        // Runs only after the log line, so the debug output always comes before the follow-up
        // step.
        ShoppingLiveViewerShortClipViewModel.triggerL3(model)
    }

    override fun invoke(response: Response<Unit>) {
        onRequestDtSuccess(response)
    }
}
