/*
 * Failure callback for the recommend-popup request. It logs at error level, attaching the
 * RetrofitError's throwable so the stack trace is kept, and then notifies the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

class RecommendPopupFailure(
    private val apiPath: String,
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val flag: Boolean
) : ((RetrofitError) -> Unit) {

    override fun invoke(p1: RetrofitError) {
        logPopupFailure(p1)
    }

    private fun logPopupFailure(it: RetrofitError) {
        ShoppingLiveViewerLogger.instance.e(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "API 응답(실패) : $apiPath - ${ShoppingLiveViewerRecommendPopupViewModel.TAG} > requestRecommendPopup() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
            tr = it.throwable
        )

        // flag is not read here; it goes to onPopupFailed unchanged, and only after the error has
        // been logged.
        viewModel.onPopupFailed(flag)
    }

}
