/*
 * Logs a failed v2 short clip rewards request at error level, with its throwable. The message
 * includes the clip id, the error code and message, the clip result as JSON, and the view model's
 * watching and product reward results. It then clears the view model's active reward types.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShortClipRewardsFailureHandler(
    private val shortClipId: Long,
    private val shortClipResult: ShoppingLiveViewerShortClipResult,
    private val viewModel: ShoppingLiveViewerShortClipRewardsViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 숏클립 리워드 API 실패/에러 콜백
     */
    override fun invoke(it: RetrofitError) {
        val shortClipId = shortClipId
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerShortClipRewardsViewModel.TAG,
            "API 응답(실패) : v2/shortclip/{shortclipId}/rewards  - ${ShoppingLiveViewerShortClipRewardsViewModel.TAG} > requestShortClipRewards() > " +
                    "(1) 요청데이터 : shortClipId:$shortClipId\n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message} \n" +
                    "(3) 기타 : shortClipInfoResult:${shortClipResult.toJsonString()} > " +
                    "watchingShortClipRewardResult : ${viewModel.getWatchingRewardResult().toJsonString()} > " +
                    "productShortClipRewardResult : ${viewModel.getProductRewardResult().toJsonString()}",
            it.throwable
        )

        // After an error the active reward types are set to an empty list; the cancel handler
        // skips this step and leaves them as they were.
        viewModel.updateActiveRewardTypes(emptyList())
    }
}
