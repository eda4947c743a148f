/*
 * Serves as the success callback for the create-chat request. Invoking it with the result logs the
 * request data and the result's string form at info level. It then calls handleCreateChatSuccess.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * 채팅 생성 API 의 성공 응답을 로그로 남기고 뷰모델에 전달한다.
 */
internal class ShoppingLiveViewerLiveChatViewModelRequestCreateChatSuccess(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val broadcastId: String
) : (ShoppingLiveViewerLiveChatResult) -> Unit {

    override fun invoke(response: ShoppingLiveViewerLiveChatResult) {
        // [성공]
        onCreateChatSuccess(response)
    }

    private fun onCreateChatSuccess(response: ShoppingLiveViewerLiveChatResult) {
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerLiveChatViewModel.TAG,
            "API 응답(성공) : v1/broadcast/{id}/comment - ${ShoppingLiveViewerLiveChatViewModel.TAG} > requestCreateChat() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : response=$response"
        )
        // requestData feeds only the log; the view model receives just the response and
        // broadcastId.
        viewModel.handleCreateChatSuccess(
            response,
            broadcastId
        )
    }
}
