/*
 * Callback for a cancelled replay chat-list request. It only writes a warning log under the chat
 * tag, holding the request data captured at construction and the error's code and message. It
 * changes no state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ReplayChatListCancelHandler(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        logChatListCancel(error)
    }

    private fun logChatListCancel(error: RetrofitError) {
        // Logs at warn level and passes no throwable, unlike the notice-list failure handler,
        // which logs at error level with the throwable.
        ShoppingLiveViewerLogger.warn(
            "tagChat",
            "API 응답(취소) : v1/broadcast/{id}/replays/comments - tagChat > requestReplayChatList() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : " +
                "errorCode=${error.errorCode}, message=${error.message}",
        )
    }
}
