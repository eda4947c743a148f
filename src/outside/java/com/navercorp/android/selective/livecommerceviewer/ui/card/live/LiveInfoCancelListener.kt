/*
 * Handles a cancelled live-info request: each invoke logs a warning with the request data, the
 * error's code and message, and the view model's buildStateLog output, and changes no state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class LiveInfoCancelListener(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerCardLiveViewModel,
) : (RetrofitError) -> Unit {
    private fun onLiveInfoCancelled(it: RetrofitError) {
        // buildStateLog runs when the cancellation arrives, so the log shows the state at that
        // moment.
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerCardLiveViewModel.TAG,
            "API 응답(취소) : v1/broadcast/{id}?needTimeMachine=true - ${ShoppingLiveViewerCardLiveViewModel.TAG} > requestLiveInfo() : \n(1) 요청데이터 : ${requestData} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message} \n${viewModel.buildStateLog()}"
        )
    }

    override fun invoke(p1: RetrofitError) {
        onLiveInfoCancelled(p1)
    }
}
