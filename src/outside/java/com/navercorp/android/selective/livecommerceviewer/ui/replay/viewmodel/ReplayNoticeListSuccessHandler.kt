/*
 * Success callback for the replay notice-list request. It logs the whole response at info level.
 * It then hands the response to the chat view model, together with the isPastChat flag and the
 * pinnedChatRegisteredAt time fixed when the handler was built.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayNoticeListResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ReplayNoticeListSuccessHandler(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayChatViewModel,
    private val isPastChat: Boolean,
    private val pinnedChatRegisteredAt: Long,
) : (ShoppingLiveViewerReplayNoticeListResult) -> Unit {
    override fun invoke(response: ShoppingLiveViewerReplayNoticeListResult) {
        onNoticeListSuccess(response)
    }

    private fun onNoticeListSuccess(response: ShoppingLiveViewerReplayNoticeListResult) {
        ShoppingLiveViewerLogger.info(
            "tagNotice",
            "API 응답(성공) : v2/broadcast/{id}/replays/notices - tagNotice > requestReplayNoticeList() : \n(1) 요청데이터 : $requestData " +
                "\n(2) 응답데이터 : response=$response",
        )
        // The log is written first, so the response is recorded even if handleNoticeList throws.
        // The two extra arguments come from construction time, not from the response.
        viewModel.handleNoticeList(
            response = response,
            isPastChat = isPastChat,
            pinnedChatRegisteredAt = pinnedChatRegisteredAt,
        )
    }
}
