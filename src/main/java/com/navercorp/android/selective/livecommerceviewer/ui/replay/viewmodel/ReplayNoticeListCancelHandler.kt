/*
 * Callback for a cancelled replay notice-list request. It writes one warning under the notice tag,
 * with the request data captured at construction and the error's code and message. It does not
 * touch any view model, so a cancel leaves the notice state as it was.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ReplayNoticeListCancelHandler(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    override fun invoke(error: RetrofitError) {
        logNoticeListCancel(error)
    }

    private fun logNoticeListCancel(error: RetrofitError) {
        // Uses warn level and no throwable, while the failure handler for this same request logs
        // at error level and attaches error.throwable.
        ShoppingLiveViewerLogger.warn(
            "tagNotice",
            "API 응답(취소) : v2/broadcast/{id}/replays/notices - tagNotice > requestReplayNoticeList() : \n(1) 요청데이터 : $requestData " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
        )
    }
}
