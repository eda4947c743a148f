/*
 * Handles a successful promotions response as a callback. It logs the requested liveId and the
 * response serialized with toJsonObject. It then stores the response in the view model's
 * promotionDataStore.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

private class PromotionsSuccessHandler(
    private val liveId: Long,
    private val viewModel: ShoppingLiveViewerLivePromotionViewModel
) : (ShoppingLivePromotionsResult) -> Unit {

    override fun invoke(response: ShoppingLivePromotionsResult) = onPromotionsSuccess(response)

    private fun onPromotionsSuccess(response: ShoppingLivePromotionsResult) {
        ShoppingLiveViewerLogger.info(
            ShoppingLiveViewerLivePromotionViewModel.TAG,
            "API 응답(성공) : v1/promotions - ${ShoppingLiveViewerLivePromotionViewModel.TAG} > requestPromotion() : \n" +
                    "(1) 요청데이터 : liveId=$liveId\n" +
                    "(2) 응답데이터 : response=${response.toJsonObject()}"
        )
        // The response goes to the store unchanged; this handler keeps no state beyond liveId and
        // the view model.
        viewModel.promotionDataStore.update(response)
    }
}
