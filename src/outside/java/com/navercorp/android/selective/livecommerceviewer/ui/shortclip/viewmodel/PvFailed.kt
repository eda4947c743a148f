/*
 * Handles a failed page-view request. It logs the request, the viewer info and the error with its
 * throwable, then passes the error to model.handleRetrofitError with a PvFailedRetry. The
 * short-clip result given at construction does not appear in the log. It is kept only so the retry
 * can call model.handleShortClipResult(result), which replays the handling of that result instead
 * of resending this exact request object.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipPvRequest
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Error callback of the page-view request: logs the failure and lets the view model handle it.
internal class PvFailed(
    private val request: ShoppingLiveViewerShortClipPvRequest,
    private val model: ShoppingLiveViewerShortClipViewModel,
    private val result: ShoppingLiveViewerShortClipResult,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        onPvFailed(it)
    }

    fun onPvFailed(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            TAG,
            "API 응답(실패) : v1/shortclip/events/view 데이터확인 - $TAG > requestPv : " +
                    "\n(1) 요청데이터 : request:$request > ${model.getRequestInfo().getViewerInfoString()} \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
            it.throwable,
        )

        // A new retry object is made on each failure, and each one is bound to the same result.
        model.handleRetrofitError(it, PvFailedRetry(model, result))
    }
}
