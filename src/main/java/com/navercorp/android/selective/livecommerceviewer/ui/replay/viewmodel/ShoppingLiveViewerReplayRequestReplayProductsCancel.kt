/*
 * Logs a cancelled replay-products request as a warning, pairing the request data captured at
 * construction with the error's code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayRequestReplayProductsCancel(
    private val requestData: String
) {
    fun logRequestReplayProductsCancel(error: RetrofitError) {
        val tag = ShoppingLiveViewerReplayProductViewModel.TAG
        // Unlike the failure logger, this passes no throwable, so only the code and message reach
        // the log.
        ShoppingLiveViewerLogger.instance.warning(
            tag = tag,
            message = "API 응답(취소) : v2/broadcast/{id}/replays/products - $tag" +
                " > requestReplayProducts() : " +
                "\n(1) 요청데이터 : $requestData " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
