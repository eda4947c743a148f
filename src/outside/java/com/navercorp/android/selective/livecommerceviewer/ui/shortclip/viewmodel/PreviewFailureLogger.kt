/*
 * Error-level counterpart for a failed hls-url request: logs the request data from construction
 * with the error's code and message, and passes the error's cause so the underlying throwable
 * reaches the logger too.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class PreviewFailureLogger(
    private val requestData: String?,
) : (RetrofitError) -> Unit {
    private fun logPreviewFailure(it: RetrofitError) {
        val errorCode = it.errorCode
        val message = it.message
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerShortClipViewModel.TAG,
            "API 응답(실패) :  v2/video/hls-url - ${ShoppingLiveViewerShortClipViewModel.TAG} > initPlayerForPreview() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=$errorCode, message=$message",
            it.cause
        )
    }

    /**
     * Routing through the private method keeps the logging logic out of the function-type entry
     * point that callers invoke.
     */
    override fun invoke(p1: RetrofitError) {
        this.logPreviewFailure(p1)
    }
}
