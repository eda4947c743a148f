/*
 * Cancellation callback for the recommend-popup request. It logs a warning with the API path, the
 * request data string the caller formatted beforehand, and the error's code and message. Unlike
 * the failure and success callbacks, it does not touch the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

class RecommendPopupCancel(
    private val apiPath: String,
    private val requestData: String
) : ((RetrofitError) -> Unit) {

    override fun invoke(p1: RetrofitError) {
        logPopupCancel(p1)
    }

    private fun logPopupCancel(it: RetrofitError) {
        ShoppingLiveViewerLogger.instance.w(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "API 응답(취소) : $apiPath - ${ShoppingLiveViewerRecommendPopupViewModel.TAG} > requestRecommendPopup() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
        )
    }

}
