/*
 * Failure handler for the duration-time events request: it logs the request data with the error
 * code, message and throwable at error level, then passes the error to the view model's
 * handleRetrofitError together with a retry callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestDt3(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayViewModel,
    private val flag: Boolean,
    private val delay: Long,
) : (RetrofitError) -> Unit {
    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(실패) : API = v1/broadcast/{id}/events/duration-time " +
                    "데이터확인 - ${ShoppingLiveViewerReplayViewModel.TAG} > requestDt() : " +
                    "\n(1) 요청데이터 $requestData" +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            throwable = error.throwable
        )
        // The callback calls requestDt again with the flag and delay captured at construction, so
        // a retry repeats the same parameters; handleRetrofitError decides whether it runs.
        viewModel.handleRetrofitError(error) { viewModel.requestDt(flag, delay) }
    }
}
