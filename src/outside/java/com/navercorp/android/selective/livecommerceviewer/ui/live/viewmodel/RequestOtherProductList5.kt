/*
 * Function value over the view model's max-discount request, used for the other-product list. It
 * takes the same arguments and calls the same view model method as the live-list variant, so
 * discount lookups behave identically for both lists.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

/**
 * [RequestOtherProductList5]
 *
 * [ShoppingLiveViewerLiveProductViewModel]의 상품 목록 최대 할인 정보를 요청하는 [Function3]
 */
internal class RequestOtherProductList5(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (List<Long>, List<ShoppingLiveViewerItem<*>>, (List<ShoppingLiveViewerItem<*>>) -> Unit) -> Unit {
    override fun invoke(
        idList: List<Long>,
        itemList: List<ShoppingLiveViewerItem<*>>,
        callback: (List<ShoppingLiveViewerItem<*>>) -> Unit
    ) {
        // The callback is not called here; whether it runs is left to the view model.
        viewModel.requestProductListProductMaxDiscount(idList, itemList, callback)
    }
}
