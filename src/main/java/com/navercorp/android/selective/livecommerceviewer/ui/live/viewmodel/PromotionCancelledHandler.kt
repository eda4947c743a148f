/*
 * Logs a cancelled promotions request as a warning under the promotion view model's tag, and
 * serves as a (RetrofitError) -> Unit callback bound to one liveId.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

private class PromotionCancelledHandler(
    private val liveId: Long
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) = logPromotionCancelled(error)

    private fun logPromotionCancelled(error: RetrofitError) {
        // The warning records the requested liveId and the error's code and message; unlike the
        // failure path, it attaches no throwable.
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerLivePromotionViewModel.TAG,
            "API 응답(취소) : v1/promotions - ${ShoppingLiveViewerLivePromotionViewModel.TAG} > requestPromotion() : \n" +
                    "(1) 요청데이터 : liveId=$liveId\n" +
                    "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
