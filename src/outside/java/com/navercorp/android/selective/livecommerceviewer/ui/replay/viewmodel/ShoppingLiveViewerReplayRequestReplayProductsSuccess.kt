/*
 * Handles a successful replay-products response. It logs the request data and the response as JSON
 * at debug level, then builds the product list. It hands the view model a copy of the response
 * that carries this list. The request data and append flag are fixed at construction, so each
 * request needs its own instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.product.ShoppingLiveViewerReplayProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ShoppingLiveViewerReplayRequestReplayProductsSuccess(
    private val requestData: String,
    private val isAppend: Boolean,
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) {
    fun onRequestReplayProductsSuccess(response: ShoppingLiveViewerReplayProductResult) {
        val tag = ShoppingLiveViewerReplayProductViewModel.TAG
        ShoppingLiveViewerLogger.instance.debug(
            tag = tag,
            message = "API 응답(성공) : v2/broadcast/{id}/replays/products - $tag" +
                " > requestReplayProducts() : " +
                "\n(1) 요청데이터 : $requestData " +
                "\n(2) 응답데이터 : response=${response.toJsonObject()}"
        )

        // 요청받은 초기화인 경우 로컬에 저장한 상품 데이터를 모두 초기화함
        val productList = if (isAppend) {
            response.list
        } else {
            // A null response list adds nothing here; the view model's current products come first
            // and duplicates are kept.
            viewModel.productList + response.list.orEmpty()
        }
        viewModel.updateReplayProducts(productResult = response.copy(list = productList))
    }
}
