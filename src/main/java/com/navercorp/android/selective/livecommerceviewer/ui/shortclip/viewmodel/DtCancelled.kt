/*
 * Logs a cancelled duration-time request as a warning and does nothing else. It does not retry and
 * does not change the view model's state. The view model is read only to add its request-info
 * viewer string to the log line. The class is used as a plain (RetrofitError) -> Unit function.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipDtRequest
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Cancel callback of the duration-time request: only logs.
internal class DtCancelled(
    private val request: ShoppingLiveViewerShortClipDtRequest,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        onDtRequestCancelled(it)
    }

    /**
     * Unlike the failure path, no throwable is passed to the logger, so the cancel entry carries
     * only the error code and message.
     */
    fun onDtRequestCancelled(it: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            TAG,
            "API 응답(취소) : v1/shortclip/events/duration-time 데이터확인 - $TAG > requestDt :" +
                    "(1) 요청데이터 : request:$request > ${model.getRequestInfo().getViewerInfoString()} \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
        )
    }
}
