/*
 * Handles a failed live-info request: each invoke logs an error with the request data, error code,
 * message, view model state and throwable, then asks ShoppingLiveViewerError to classify the
 * RetrofitError and forwards any match to the view model's error handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class LiveInfoFailureListener(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerCardLiveViewModel,
) : (RetrofitError) -> Unit {
    private fun onLiveInfoFailure(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerCardLiveViewModel.TAG,
            "API 응답(실패) : v1/broadcast/{id}?needTimeMachine=true - ${ShoppingLiveViewerCardLiveViewModel.TAG} > requestLiveInfo() : \n(1) 요청데이터 : ${requestData} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message} \n${viewModel.buildStateLog()}",
            it.throwable
        )
        // When findLiveError returns null, the error is only logged and never reaches
        // errorHandler.
        ShoppingLiveViewerError.findLiveError(it)?.let { error ->
            viewModel.errorHandler.handleError(error)
        }
    }

    override fun invoke(p1: RetrofitError) {
        onLiveInfoFailure(p1)
    }
}
