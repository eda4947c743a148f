/*
 * Cancellation handler for the live-info request that logs a warning with the request data, error
 * code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestLiveInfo4(
    private val requestData: String
) : (RetrofitError) -> Unit {

    /**
     * Unlike the failure handler, it leaves liveInfoResponded unchanged and shows no error, so a
     * cancelled request does not count as answered.
     */
    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(취소) : v1/broadcast/{id}?needTimeMachine=true " +
                    "- ${ShoppingLiveViewerReplayViewModel.TAG} > requestLiveInfo() : " +
                    "\n(1) 요청데이터 : $requestData " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
