/*
 * Failure handler for the replay extras request: it logs the error with its throwable and marks
 * the extras request as answered, without retrying or showing an error.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestReplayExtras3(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayViewModel,
) : (RetrofitError) -> Unit {

    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(실패) : v2/broadcast/{broadcastId}/replays/extras " +
                    "- ${ShoppingLiveViewerReplayViewModel.TAG} > requestReplayExtras() : " +
                    "\n(1) 요청데이터 : $requestData " +
                    " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            throwable = error.throwable
        )
        // Set just as on success, so the flag only records that the request finished; the producer
        // is not updated here.
        viewModel.replayExtrasResponded = true
    }
}
