/*
 * Handles a successful replay chat list response. It first logs, at info level, the request data,
 * the last creation time, the last comment number and the whole response as JSON. It then passes
 * the response to the view model's handleReplayChatList together with the flag and broadcast id
 * captured at construction. Since these values are fixed per instance, a handler belongs to one
 * request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayChatListResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ReplayChatListSuccessHandler(
    private val requestData: String,
    private val model: ShoppingLiveViewerReplayChatViewModel,
    private val flag: Boolean,
    private val broadcastId: Long,
) : (ShoppingLiveViewerReplayChatListResult) -> Unit {

    override fun invoke(response: ShoppingLiveViewerReplayChatListResult) {
        // API 응답 (성공) 후 로그.
        ShoppingLiveViewerLogger.info(
            "tagChat",
            "API 응답(성공) : v1/broadcast/{id}/replays/comments - tagChat > requestReplayChatList() : \n" +
                    "(1) 요청데이터 : $requestData \n" +
                    "(2) 응답데이터 : lastCreatedAtMilli:${response.lastCreatedAtMilli}, lastCommentNo:${response.lastCommentNo}, response=${response.toJsonObject()}",
        )
        // Logging comes first, so the response is recorded even if handling it throws.
        model.handleReplayChatList(
            response,
            flag,
            broadcastId,
        )
    }
}
