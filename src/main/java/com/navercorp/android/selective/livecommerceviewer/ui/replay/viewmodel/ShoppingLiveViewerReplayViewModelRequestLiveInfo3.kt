/*
 * Failure handler for the live-info request: it logs the error with its throwable, marks live info
 * as answered on the view model, and shows an error only when findReplayError maps this failure to
 * one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayViewModelRequestLiveInfo3(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayViewModel,
) : (RetrofitError) -> Unit {

    override operator fun invoke(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(실패) : v1/broadcast/{id}?needTimeMachine=true " +
                    "- ${ShoppingLiveViewerReplayViewModel.TAG} > requestLiveInfo() : " +
                    "\n(1) 요청데이터 : $requestData " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            throwable = error.throwable
        )
        // Set on failure too, so the flag means a reply arrived, not that live info was applied.
        viewModel.liveInfoResponded = true
        // When findReplayError returns null, nothing is shown and the handler ends here.
        ShoppingLiveViewerError.findReplayError(error)?.let {
            viewModel.showError(it)
        }
    }
}
