/*
 * Handles a cancelled create-chat request. It logs a warning with the request data, error code and
 * message. Unlike the failure handler, it does not call the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * requestData is used only inside the warning text.
 */
internal class ShoppingLiveViewerLiveChatViewModelRequestCreateChatCancelled(private val requestData: String) :
    (RetrofitError) -> Unit {

    override fun invoke(error: RetrofitError) {
        onCreateChatCancelled(error)
    }

    private fun onCreateChatCancelled(error: RetrofitError) {
        // [취소]
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerLiveChatViewModel.TAG,
            "API 응답(취소) :  v1/broadcast/{id}/comment - ${ShoppingLiveViewerLiveChatViewModel.TAG} > requestCreateChat() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
