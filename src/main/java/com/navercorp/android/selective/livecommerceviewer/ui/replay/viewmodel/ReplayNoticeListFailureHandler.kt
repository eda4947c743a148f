/*
 * Failure callback for the replay notice-list request. It logs at error level under the notice
 * tag, with the request data captured at construction and the error's code and message. It has no
 * other effect and does not notify the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ReplayNoticeListFailureHandler(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        logNoticeListFailure(error)
    }

    private fun logNoticeListFailure(error: RetrofitError) {
        // Passing error.throwable as the third argument lets the logger record the underlying
        // cause along with the message.
        ShoppingLiveViewerLogger.error(
            "tagNotice",
            "API 응답(실패) : v2/broadcast/{id}/replays/notices - tagNotice > requestReplayNoticeList() : \n(1) 요청데이터 : $requestData " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable,
        )
    }
}
