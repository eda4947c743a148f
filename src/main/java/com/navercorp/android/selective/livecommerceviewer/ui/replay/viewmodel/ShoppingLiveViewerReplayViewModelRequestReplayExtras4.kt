/*
 * Cancellation handler for the replay extras request that logs a warning with the request data,
 * error code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestReplayExtras4(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    /**
     * Unlike the failure handler, it leaves replayExtrasResponded unchanged, so a cancelled
     * request is not counted as answered.
     */
    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(취소) : v2/broadcast/{broadcastId}/replays/extras - " +
                    "${ShoppingLiveViewerReplayViewModel.TAG} > requestReplayExtras() : " +
                    "\n(1) 요청데이터 : $requestData " +
                    " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
