/*
 * Logs a failed replay chat list request as an error under the chat tag, giving the request data,
 * error code, message and throwable.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ReplayChatListErrorHandler(
    private val requestData: String,
) : (RetrofitError) -> Unit {

    /**
     * The request description is fixed at construction, so one handler instance reports on one
     * request.
     */
    override fun invoke(response: RetrofitError) {
        // API 응답 (실패) 후 로그.
        ShoppingLiveViewerLogger.error(
            "tagChat",
            "API 응답(실패) : v1/broadcast/{id}/replays/comments - tagChat > requestReplayChatList() : \n" +
                    "(1) 요청데이터 : $requestData \n" +
                    "(2) 응답에러 : errorCode=${response.errorCode}, message=${response.message}",
            response.throwable
        )
    }
}
