/*
 * Success callback for the recommend-log request. It takes a Unit parameter so that it fits a
 * result callback whose payload is Unit. It logs the live id, the external service id and the
 * request serialized to JSON, then runs the caller's onSuccess.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupRecommendLogRequest
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class RecommendLogSuccess(
    private val liveId: Long,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val request: ShoppingLiveViewerRecommendPopupRecommendLogRequest,
    private val onSuccess: () -> Unit
) : ((Unit) -> Unit) {

    override fun invoke(p1: Unit) {
        logRecommendSuccess(p1)
    }

    /**
     * The Unit argument is ignored; only the fields captured at construction go into the log.
     */
    private fun logRecommendSuccess(it: Unit) {
        ShoppingLiveViewerLogger.instance.i(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "API 응답(성공) : log/recommend - ${ShoppingLiveViewerRecommendPopupViewModel.TAG} > requestRecommendLog() : \n(1) 요청데이터 : liveId=${liveId}, externalServiceId=${viewModel.getRequestInfo().externalServiceId}, recommendLogRequest:${request.toJsonObject()}"
        )

        // onSuccess runs only after the log line is written, so follow-up work comes after the
        // record of the response.
        onSuccess()
    }


}
