/*
 * Callback for a cancelled extras request. It logs, at warn level, the request data together with
 * the RetrofitError's code and message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class RequestLiveExtrasCancel(
    private val requestData: String,
) : (RetrofitError) -> Unit {
    /**
     * Only logs. Unlike the failure callback, it passes no throwable to the logger and does not
     * call back into the view model.
     */
    override fun invoke(it: RetrofitError) {
        ShoppingLiveViewerLogger.warn(ShoppingLiveViewerLiveViewModel.TAG,
            "API 응답(취소) : v3/broadcast/{id}/extras - ${ShoppingLiveViewerLiveViewModel.TAG} > requestLiveExtras() :" +
                    " \n(1) 요청데이터 : $requestData " +
                    "\n(2) 응답에러 : errorCode=" + it.errorCode + ", message=" + it.message)
    }
}
