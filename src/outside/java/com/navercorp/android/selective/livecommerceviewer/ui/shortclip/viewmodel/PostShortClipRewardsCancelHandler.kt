/*
 * Logs a cancelled POST to the v1 short clip rewards endpoint made for a user action, as a
 * warning. The message lists the clip id, action type, product key and product type captured at
 * construction, the error's code and message, and the clip info read through the companion's
 * getShortClipInfoOf. No throwable is passed and no view model state is updated.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class PostShortClipRewardsCancelHandler(
    private val shortClipId: Long,
    private val userActionType: ShortClipUserActionType,
    private val productKey: String,
    private val productType: ShoppingLiveViewerShortClipProductType,
    private val viewModel: ShoppingLiveViewerShortClipRewardsViewModel,
) : (RetrofitError) -> Unit {

    /**
     * 숏클립 액션성공 리워드(POST) 취소 콜백
     */
    override fun invoke(it: RetrofitError) {
        // The locals mirror the constructor values under the names used in the log text;
        // shortClipUserActionType is the only renamed one.
        val shortClipId = shortClipId
        val shortClipUserActionType = userActionType
        val productKey = productKey
        val productType = productType
        ShoppingLiveViewerLogger.warn(
            ShoppingLiveViewerShortClipRewardsViewModel.TAG,
            "API 응답(취소) : v1/shortclip/{shortclipId}/rewards  - ${ShoppingLiveViewerShortClipRewardsViewModel.TAG} > requestPostShortClipRewards() > " +
                    "(1) 요청데이터 : shortClipId:$shortClipId > shortClipUserActionType:$shortClipUserActionType > productKey:$productKey > productType:$productType \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message} \n" +
                    "(3) 기타 : shortClipInfoResult:${ShoppingLiveViewerShortClipRewardsViewModel.getShortClipInfoOf(viewModel)}"
        )
    }
}
