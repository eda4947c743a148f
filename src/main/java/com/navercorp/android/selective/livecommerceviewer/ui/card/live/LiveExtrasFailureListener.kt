/*
 * Handles a failed extras request: each invoke logs one error under the card live view model's tag
 * with the request data captured at construction and the error's code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class LiveExtrasFailureListener(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    private fun onExtrasFailure(it: RetrofitError) {
        // Unlike the cancel listener, this passes the error's throwable along with the message.
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerCardLiveViewModel.TAG,
            "API 응답(실패) : v3/broadcast/{id}/extras - TAG > requestLiveExtras() : \n(1) 요청데이터 : ${requestData} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}", it.throwable)
    }

    override fun invoke(p1: RetrofitError) {
        onExtrasFailure(p1)
    }
}
