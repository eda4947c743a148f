/*
 * Serves as the failure callback for the create-chat request. Invoking it with a RetrofitError
 * logs the request data, error code, message and throwable at error level. It then passes the
 * error, broadcast id and comment to the view model's handleCreateChatFailure.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerLiveChatViewModelRequestCreateChatFailure(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val broadcastId: String,
    private val comment: String
) : (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) {
        // [실패]
        onCreateChatFailure(error)
    }

    private fun onCreateChatFailure (error: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerLiveChatViewModel.TAG,
            "API 응답(실패) :  v1/broadcast/{id}/comment - ${ShoppingLiveViewerLiveChatViewModel.TAG} > requestCreateChat() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )
        // Runs after the log call, so the failure is recorded even if the view model's handling
        // throws.
        viewModel.handleCreateChatFailure(
            error,
            broadcastId,
            comment
        )
    }
}
