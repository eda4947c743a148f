/*
 * Logs a cancelled v2 short clip rewards request as a warning. The message combines the requested
 * clip id, the error's code and message, the clip result as JSON, and the view model's current
 * watching and product reward results. No throwable is passed, and unlike the failure handler it
 * calls no view model update.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShortClipRewardsCancelHandler(
    private val shortClipId: Long,
    private val shortClipResult: ShoppingLiveViewerShortClipResult,
    private val viewModel: ShoppingLiveViewerShortClipRewardsViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 숏클립 리워드 API 취소 콜백
     */
    override fun invoke(it: RetrofitError) {
        // The local shadows the property of the same name and is only read by the log template
        // below.
        val shortClipId = shortClipId
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerShortClipRewardsViewModel.TAG,
            "API 응답(취소) : v2/shortclip/{shortclipId}/rewards  - ${ShoppingLiveViewerShortClipRewardsViewModel.TAG} > requestShortClipRewards() > " +
                    "(1) 요청데이터 : shortClipId:$shortClipId\n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message} \n" +
                    "(3) 기타 : shortClipInfoResult:${shortClipResult.toJsonString()} > " +
                    "watchingShortClipRewardResult : ${viewModel.getWatchingRewardResult().toJsonString()} > " +
                    "productShortClipRewardResult : ${viewModel.getProductRewardResult().toJsonString()}"
        )
    }
}
