/*
 * Handles a cancelled extras request: each invoke logs one warning under the card live view
 * model's tag, combining the request data captured at construction with the error's code and
 * message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class LiveExtrasCancelListener(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    private fun onExtrasCancelled(it: RetrofitError) {
        // It only logs, passes no throwable and changes no state.
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerCardLiveViewModel.TAG,
            "API 응답(취소) : v3/broadcast/{id}/extras - TAG > requestLiveExtras() : \n(1) 요청데이터 : ${requestData} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
        )
    }

    override fun invoke(p1: RetrofitError) {
        onExtrasCancelled(p1)
    }
}
