/*
 * Callback for a cancelled chat-report request. It logs a warning with the request data and the
 * error's code and message, and does nothing else. Unlike the report failure handler, it does not
 * call the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ReportChatCancelHandler(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        logReportChatCancel(error)
    }

    private fun logReportChatCancel(error: RetrofitError) {
        // The view model's TAG serves as both the log tag and part of the message, so these
        // entries group with the other report-chat logs.
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerReplayChatViewModel.TAG,
            "API 응답(취소) : v1/broadcast/{id}/comment-report - ${ShoppingLiveViewerReplayChatViewModel.TAG} > requestReportChat() : " +
                "\n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
        )
    }
}
