/*
 * Handles a successful recommend-popup response: logs the request data and the response,
 * serialized with toJsonObject, at info level, then passes the view model, response and flag to
 * handleShortClipListResult. Each instance serves one request, since requestData, viewModel and
 * flag are fixed at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupShortClipListResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * 추천 팝업 API 응답 성공시 콜백
 */
internal class RequestShortClipSuccessCallback(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val flag: Boolean,
) : (ShoppingLiveViewerRecommendPopupShortClipListResult) -> Unit {

    override fun invoke(response: ShoppingLiveViewerRecommendPopupShortClipListResult) {
        ShoppingLiveViewerLogger.info(
            tag = ShoppingLiveViewerRecommendPopupViewModel.getTag(),
            """
                |API 응답(성공) : v1/shortclip/{shortclipId}/recommend-popup - ${ShoppingLiveViewerRecommendPopupViewModel.getTag()} > requestShortClipRecommendPopup() : 
                |(1) 요청데이터 : $requestData 
                |(2) 응답데이터 : response=${response.toJsonObject()}
            """.trimMargin(),
        )

        ShoppingLiveViewerRecommendPopupViewModel.handleShortClipListResult(viewModel, response, flag)
    }
}
