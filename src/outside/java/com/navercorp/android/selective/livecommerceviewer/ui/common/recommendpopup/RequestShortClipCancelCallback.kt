/*
 * Logs a cancelled recommend-popup request at warning level, with the request data and the error's
 * code and message; unlike the failure callback, it does not notify the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class RequestShortClipCancelCallback(
    private val requestData: String,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        ShoppingLiveViewerLogger.warn(
            tag = ShoppingLiveViewerRecommendPopupViewModel.getTag(),
            """
                |API 응답(취소) : v1/shortclip/{shortclipId}/recommend-popup - ${ShoppingLiveViewerRecommendPopupViewModel.getTag()} > requestShortClipRecommendPopup() : 
                |(1) 요청데이터 : $requestData 
                |(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}
            """.trimMargin(),
        )
    }
}
