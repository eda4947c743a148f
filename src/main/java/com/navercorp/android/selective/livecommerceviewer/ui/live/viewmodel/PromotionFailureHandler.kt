/*
 * Logs a failed promotions request at error level, and serves as a (RetrofitError) -> Unit
 * callback keyed by the liveId given at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class PromotionFailureHandler(
    private val liveId: Long
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) = logPromotionFailure(error)

    private fun logPromotionFailure(error: RetrofitError) {
        // Passes error.throwable along with the liveId, code and message, so the failure's stack
        // trace reaches the logger.
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerLivePromotionViewModel.TAG,
            "API 응답(실패) : v1/promotions - ${ShoppingLiveViewerLivePromotionViewModel.TAG} > requestPromotion() : \n" +
                    "(1) 요청데이터 : liveId=$liveId\n" +
                    "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )
    }
}
