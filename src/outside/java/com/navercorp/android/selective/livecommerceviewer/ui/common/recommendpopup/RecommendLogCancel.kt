/*
 * Error callback for the recommend-log request. It writes a warning with the live id, the view
 * model's current external service id, and the error's code and message. It only logs; the view
 * model gets no report back.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

class RecommendLogCancel(
    private val liveId: Long,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel
) : ((RetrofitError) -> Unit) {

    override fun invoke(p1: RetrofitError) {
        logRecommendCancel(p1)
    }

    private fun logRecommendCancel(it: RetrofitError) {
        // externalServiceId is read when the callback runs, not when this object is built.
        ShoppingLiveViewerLogger.instance.w(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "API 응답(취소) : log/recommend - ${ShoppingLiveViewerRecommendPopupViewModel.TAG} > requestRecommendLog() : \n(1) 요청데이터 : liveId=${liveId}, externalServiceId=${viewModel.getRequestInfo().externalServiceId} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
        )
    }

}
