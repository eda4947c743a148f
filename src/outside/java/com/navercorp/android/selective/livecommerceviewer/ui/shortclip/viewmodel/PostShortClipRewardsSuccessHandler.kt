/*
 * Handles a successful POST to the v1 short clip rewards endpoint for a user action. It logs the
 * request fields, the response as JSON and the clip info. It then passes the response to the view
 * model, which stores it, applies it as the reward result and triggers a popup check. For a page
 * view action it finally passes the action to the view model's user action handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipRewardResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class PostShortClipRewardsSuccessHandler(
    private val shortClipId: Long,
    private val userActionType: ShortClipUserActionType,
    private val productKey: String,
    private val productType: ShoppingLiveViewerShortClipProductType,
    private val viewModel: ShoppingLiveViewerShortClipRewardsViewModel,
) : (ShortClipRewardResult) -> Unit {

    /**
     * 숏클립 액션성공 리워드(POST) 성공 콜백
     */
    override fun invoke(response: ShortClipRewardResult) {
        val shortClipId = shortClipId
        val shortClipUserActionType = userActionType
        val productKey = productKey
        val productType = productType
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerShortClipRewardsViewModel.TAG,
            "API 응답(성공) : v1/shortclip/{shortclipId}/rewards - ${ShoppingLiveViewerShortClipRewardsViewModel.TAG} > requestPostShortClipRewards() : \n" +
                    "(1) 요청데이터 : shortClipId:$shortClipId > shortClipUserActionType:$shortClipUserActionType > productKey:$productKey > productType:$productType \n" +
                    "(2) 응답데이터 : response:${response.toJsonString()} \n" +
                    "(3) 기타 : shortClipInfoResult:${ShoppingLiveViewerShortClipRewardsViewModel.getShortClipInfoOf(viewModel)}"
        )

        // Keep this order: the popup check is triggered only after the response has been both
        // stored and applied.
        viewModel.storeRewardResultFor(response)
        viewModel.updateRewardResultFor(response)
        viewModel.triggerPopupCheck()

        // Only PAGE_VIEW leads to the follow-up call; any other action type ends after the popup
        // check.
        if (userActionType == ShortClipUserActionType.PAGE_VIEW) {
            viewModel.handleUserActionFor(userActionType)
        }
    }
}
