/*
 * Handles a successful page-view request by logging the request and viewer info at info level,
 * then calling model.onRequestSuccess(). The page-view call returns no body (Response<Unit>), so
 * the log holds only request-side data and the Response argument is not read.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipPvRequest
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG
import retrofit2.Response

// Success callback of the page-view request.
internal class PvSuccess(
    private val request: ShoppingLiveViewerShortClipPvRequest,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Response<Unit>) -> Unit {

    override fun invoke(it: Response<Unit>) {
        onPvSuccess(it)
    }

    fun onPvSuccess(it: Response<Unit>) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "API 응답(성공) : v1/shortclip/events/view 데이터확인 - $TAG > requestPv : " +
                    "\n(1) 요청데이터 : request:$request > ${model.getRequestInfo().getViewerInfoString()}",
        )

        model.onRequestSuccess()
    }
}
