/*
 * Cancellation handler for the view event request that logs a warning with the request data, error
 * code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestPv4(
    private val requestData: String
) : (RetrofitError) -> Unit {
    /**
     * No throwable is logged and, unlike the failure handler, no retry is set up.
     */
    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(취소) : v1/broadcast/{id}/events/view " +
                    "데이터확인 - ${ShoppingLiveViewerReplayViewModel.TAG} > requestPv() : " +
                    "\n(1) 요청데이터 : $requestData" +
                    " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
