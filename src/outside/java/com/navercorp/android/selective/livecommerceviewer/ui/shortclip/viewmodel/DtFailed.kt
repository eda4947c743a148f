/*
 * Handles a failed duration-time request in two ordered steps. First it logs the request, the view
 * model's viewer info and the error, with its throwable, at error level. Then it hands the error
 * to the view model together with a DtFailedRetry. That retry object, when invoked, calls
 * model.requestDt() again, so a retry issues a fresh request rather than resending the one kept
 * here.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipDtRequest
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Error callback of the duration-time request: logs the failure and lets the view model handle it.
internal class DtFailed(
    private val request: ShoppingLiveViewerShortClipDtRequest,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        onDtRequestFailed(it)
    }

    fun onDtRequestFailed(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            TAG,
            "API 응답(실패) : v1/shortclip/events/duration-time 데이터확인 - $TAG > requestDt :" +
                    "(1) 요청데이터 : request:$request > ${model.getRequestInfo().getViewerInfoString()} \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
            it.throwable,
        )

        model.handleRetrofitError(it, DtFailedRetry(model))
    }
}
