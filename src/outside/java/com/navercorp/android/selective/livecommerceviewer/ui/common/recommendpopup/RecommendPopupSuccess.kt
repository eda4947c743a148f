/*
 * Success callback for the recommend-popup request. It logs the API path, the request data and the
 * whole response serialized to JSON, then hands the response and the captured flag to the view
 * model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class RecommendPopupSuccess(
    private val apiPath: String,
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val flag: Boolean
) : ((ShoppingLiveViewerRecommendPopupListResult) -> Unit) {

    override fun invoke(p1: ShoppingLiveViewerRecommendPopupListResult) {
        logPopupSuccess(p1)
    }

    private fun logPopupSuccess(it: ShoppingLiveViewerRecommendPopupListResult) {
        ShoppingLiveViewerLogger.instance.i(
            tag = ShoppingLiveViewerRecommendPopupViewModel.TAG,
            message = "API 응답(성공) : $apiPath - ${ShoppingLiveViewerRecommendPopupViewModel.TAG} > requestRecommendPopup() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : response=${it.toJsonObject()}"
        )

        // onPopupLoaded runs after logging and receives the same result object that was
        // serialized, so the log shows exactly what the view model got.
        viewModel.onPopupLoaded(it, flag)
    }

}
