/*
 * Handles a successful v2 short clip rewards response. After an info log of the request, the
 * response, the clip result and the view model's current reward state, it sets whether the event
 * is active and applies the response as the rewards result for every user. Only for a user logged
 * in to Naver does it then handle the rewards event, reset events, handle the watching result,
 * trigger a popup check and handle the product result, in that order.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ShortClipRewardsSuccessHandler(
    private val shortClipId: Long,
    private val shortClipResult: ShoppingLiveViewerShortClipResult,
    private val viewModel: ShoppingLiveViewerShortClipRewardsViewModel,
) : (ShoppingLiveViewerShortClipRewardsResult) -> Unit {

    /**
     * 숏클립 리워드 API 성공 콜백
     */
    override fun invoke(response: ShoppingLiveViewerShortClipRewardsResult) {
        val shortClipId = shortClipId
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerShortClipRewardsViewModel.TAG,
            "API 응답(성공) : v2/shortclip/{shortclipId}/rewards - ${ShoppingLiveViewerShortClipRewardsViewModel.TAG} > requestShortClipRewards() : \n" +
                    "(1) 요청데이터 : shortClipId:$shortClipId \n" +
                    "(2) 응답데이터 : response:${response.toJsonString()} \n" +
                    "(3) 기타 : shortClipInfoResult:${shortClipResult.toJsonString()} \n" +
                    " > shortClipInfoResult.activeRewardTypes : ${shortClipResult.activeRewardTypes} \n" +
                    " > activeRewardTypes.value : ${viewModel.activeRewardTypesLiveOf.value} \n" +
                    " > isAllRewardsEventFinished : ${shortClipResult.isAllRewardsEventFinished()} \n" +
                    " > isWatchingRewardsEventFinished : ${response.isWatchingRewardsEventFinished()} \n" +
                    " > isProductRewardsEventFinished : ${response.isProductRewardsEventFinished()} \n" +
                    " > watchingShortClipRewardResult : ${viewModel.getWatchingRewardResult().toJsonString()} \n" +
                    " > productShortClipRewardResult : ${viewModel.getProductRewardResult().toJsonString()} \n"
        )

        val isNaverLoggedIn = ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()
        // The flag is true only for a logged-out user while
        // shortClipResult.isAllRewardsEventFinished() is false. For example, a logged-in user
        // always gives false, and a logged-out user with all events finished also gives false.
        val isEventActive = isNaverLoggedIn.not() && shortClipResult.isAllRewardsEventFinished().not()
        viewModel.setEventActiveFor(isEventActive)
        viewModel.updateRewardsResultFor(response)

        // Logged-out users stop here, after the active flag and the rewards result are set; none
        // of the steps below run for them.
        if (isNaverLoggedIn.not()) {
            return
        }

        viewModel.handleRewardsEventFor(response)
        viewModel.resetRewardsEventsFor(response)
        viewModel.handleWatchingRewardsResultFor(response)
        // The popup check sits between the watching and product result handling, so it runs after
        // the watching result is handled but before the product result.
        viewModel.triggerPopupCheck()
        viewModel.handleProductRewardsResultFor(response)
    }
}
