/*
 * Logs a cancelled page-view request as a warning, including the request and the view model's
 * viewer-info string, and stops there. No retry action is built and the view model's state is not
 * touched. PvFailed, by contrast, logs at error level with the throwable and passes the error on
 * for handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipPvRequest
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

// Cancel callback of the page-view request: only logs.
internal class PvCancelled(
    private val request: ShoppingLiveViewerShortClipPvRequest,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        onPvCancelled(it)
    }

    fun onPvCancelled(it: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            TAG,
            "API 응답(취소) : v1/shortclip/events/view 데이터확인 - $TAG > requestPv : " +
                    "\n(1) 요청데이터 : request:$request > ${model.getRequestInfo().getViewerInfoString()} \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
        )
    }
}
