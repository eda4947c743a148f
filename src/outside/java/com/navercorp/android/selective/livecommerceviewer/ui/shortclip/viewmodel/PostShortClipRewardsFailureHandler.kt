/*
 * Logs a failed POST to the v1 short clip rewards endpoint for a user action at error level. It
 * uses the same request fields and clip info as the cancel handler and also passes the error's
 * throwable, so the logger receives the cause with the message. Unlike the success handler, it
 * leaves the view model's reward state untouched, so a failed action reward is only recorded in
 * the log.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class PostShortClipRewardsFailureHandler(
    private val shortClipId: Long,
    private val userActionType: ShortClipUserActionType,
    private val productKey: String,
    private val productType: ShoppingLiveViewerShortClipProductType,
    private val viewModel: ShoppingLiveViewerShortClipRewardsViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 숏클립 액션성공 리워드(POST) 실패/에러 콜백
     */
    override fun invoke(it: RetrofitError) {
        val shortClipId = shortClipId
        val shortClipUserActionType = userActionType
        val productKey = productKey
        val productType = productType
        // Error level plus the throwable set this apart from the cancel path, which logs the same
        // text as a warning without a cause.
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerShortClipRewardsViewModel.TAG,
            "API 응답(실패) : v1/shortclip/{shortclipId}/rewards  - ${ShoppingLiveViewerShortClipRewardsViewModel.TAG} > requestPostShortClipRewards() > " +
                    "(1) 요청데이터 : shortClipId:$shortClipId > shortClipUserActionType:$shortClipUserActionType > productKey:$productKey > productType:$productType \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message} \n" +
                    "(3) 기타 : shortClipInfoResult:${ShoppingLiveViewerShortClipRewardsViewModel.getShortClipInfoOf(viewModel)}",
            it.throwable
        )
    }
}
