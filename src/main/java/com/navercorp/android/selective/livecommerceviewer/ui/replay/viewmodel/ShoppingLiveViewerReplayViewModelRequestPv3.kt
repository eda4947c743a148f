/*
 * Failure handler for the view event request: it logs the request data, error code, message and
 * throwable, then passes the error to handleRetrofitError with a retry callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestPv3(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayViewModel,
) : (RetrofitError) -> Unit {

    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(실패) : v1/broadcast/{id}/events/view " +
                    "데이터확인 - ${ShoppingLiveViewerReplayViewModel.TAG} > requestPv() : " +
                    "\n(1) 요청데이터 : $requestData" +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            throwable = error.throwable
        )
        // The callback is a RequestPv31 bound to this view model, which calls requestPv(true); no
        // arguments of the failed request are carried over.
        viewModel.handleRetrofitError(error, ShoppingLiveViewerReplayViewModelRequestPv31(viewModel))
    }
}
