/*
 * Handles a failed recommend-popup request by logging the error at error level, with its
 * throwable, then passing the view model and flag to
 * ShoppingLiveViewerRecommendPopupViewModel.handleShortClipFailure.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class RequestShortClipFailureCallback(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerRecommendPopupViewModel,
    private val flag: Boolean,
) : (RetrofitError) -> Unit {

    override fun invoke(it: RetrofitError) {
        ShoppingLiveViewerLogger.error(
            tag = ShoppingLiveViewerRecommendPopupViewModel.getTag(),
            """
                |API 응답(실패) : v1/shortclip/{shortclipId}/recommend-popup - ${ShoppingLiveViewerRecommendPopupViewModel.getTag()} > requestShortClipRecommendPopup() : 
                |(1) 요청데이터 : $requestData 
                |(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}
            """.trimMargin(),
            throwable = it.throwable,
        )

        // The callback keeps no state of its own; the view model and flag captured at construction
        // are forwarded as given.
        ShoppingLiveViewerRecommendPopupViewModel.handleShortClipFailure(viewModel, flag)
    }
}
