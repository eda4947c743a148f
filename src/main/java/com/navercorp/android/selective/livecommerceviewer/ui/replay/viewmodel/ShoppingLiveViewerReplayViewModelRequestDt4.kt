/*
 * Cancellation handler for the duration-time events request that only logs a warning with the
 * request data and the error's code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestDt4(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    /**
     * Unlike the failure handler, no throwable is logged and no retry is offered, so a cancelled
     * request is simply dropped and no view model state changes.
     */
    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(취소) : API = v1/broadcast/{id}/events/duration-time " +
                    "데이터확인 - ${ShoppingLiveViewerReplayViewModel.TAG} > requestDt() : " +
                    "\n(1) 요청데이터 $requestData" +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
