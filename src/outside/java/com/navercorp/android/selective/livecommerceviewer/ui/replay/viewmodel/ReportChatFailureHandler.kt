/*
 * Failure callback for the chat-report request. It logs the error with its throwable at error
 * level, then tells the view model about the failure, passing the send time captured when the
 * handler was created.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ReportChatFailureHandler(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayChatViewModel,
    private val sentAtEpochMillis: Long,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        logReportChatFailure(error)
    }

    private fun logReportChatFailure(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerReplayChatViewModel.TAG,
            "API 응답(실패) : v1/broadcast/{id}/comment-report - ${ShoppingLiveViewerReplayChatViewModel.TAG} > requestReportChat() : " +
                "\n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable,
        )
        // now is sentAtEpochMillis fixed at construction. The view model therefore sees when the
        // report was sent, not when the failure arrived.
        viewModel.handleReportChatFailure(
            error = error,
            now = sentAtEpochMillis,
        )
    }
}
