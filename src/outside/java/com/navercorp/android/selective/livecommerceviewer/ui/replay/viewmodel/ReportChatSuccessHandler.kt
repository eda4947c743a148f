/*
 * Success callback for the chat-report request, whose response carries no data. It logs the
 * request data at info level, then asks the view model to refresh.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ReportChatSuccessHandler(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayChatViewModel,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        onReportChatSuccess(unit)
    }

    private fun onReportChatSuccess(unit: Unit) {
        // The Unit response holds nothing, so only requestData appears in the message.
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerReplayChatViewModel.TAG,
            "API 응답(성공) : v1/broadcast/{id}/comment-report - ${ShoppingLiveViewerReplayChatViewModel.TAG} > requestReportChat() : " +
                "\n(1) 요청데이터 : $requestData",
        )
        viewModel.refreshAfterReport()
    }
}
