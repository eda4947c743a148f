/*
 * Logs a failed replay-products request as an error, pairing the request data captured at
 * construction with the error's code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerReplayRequestReplayProductsFailure(
    private val requestData: String
) {
    fun logRequestReplayProductsFailure(error: RetrofitError) {
        val tag = ShoppingLiveViewerReplayProductViewModel.TAG
        // The error's throwable goes to the logger with the message, and the tag is the view
        // model's TAG, so these entries share its tag.
        ShoppingLiveViewerLogger.instance.error(
            tag = tag,
            message = "API 응답(실패) : v2/broadcast/{id}/replays/products - $tag" +
                " > requestReplayProducts() : " +
                "\n(1) 요청데이터 : $requestData " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            throwable = error.throwable
        )
    }
}
