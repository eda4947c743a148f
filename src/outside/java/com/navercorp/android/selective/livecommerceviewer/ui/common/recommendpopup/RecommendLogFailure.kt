/*
 * Turns a failed recommend-log response into one error log line that pairs the request's liveId
 * and externalServiceId with the RetrofitError details, then returns control through onFailure.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * Failure callback for the recommend log request. It logs the error code, message and throwable at
 * error level, then runs onFailure.
 */
class RecommendLogFailure(
    private val liveId: Long,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val onFailure: () -> Unit
) : ((RetrofitError) -> Unit) {

    /**
     * The class is itself a (RetrofitError) -> Unit, so an instance can be passed directly
     * wherever that callback type is expected.
     */
    override fun invoke(p1: RetrofitError) {
        logRecommendFailure(p1)
    }

    private fun logRecommendFailure(it: RetrofitError) {
        // externalServiceId is read from the view model when the failure arrives, not when this
        // callback was built.
        ShoppingLiveViewerLogger.instance.e(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "API 응답(실패) : log/recommend - ${ShoppingLiveViewerRecommendPopupViewModel.TAG} > requestRecommendLog() : \n(1) 요청데이터 : liveId=${liveId}, externalServiceId=${viewModel.getRequestInfo().externalServiceId} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
            tr = it.throwable
        )

        // Called only after the log call returns, so the log line comes before any follow-up work.
        onFailure()
    }

}
