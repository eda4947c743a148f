/*
 * Wraps makeProductList as a two-argument function value for the other-product list. It delegates
 * to the same view model method as the live list, so both lists build their items the same way.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class RequestOtherProductList1(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (List<IShoppingLiveViewerProductItemDisplay>, Boolean) -> List<ShoppingLiveViewerItem<*>> {
    /**
     * Passes the display list and flag through without change and returns whatever the view model
     * builds.
     */
    override fun invoke(
        productItemDisplayList: List<IShoppingLiveViewerProductItemDisplay>,
        flag: Boolean
    ): List<ShoppingLiveViewerItem<*>> = viewModel.makeProductList(productItemDisplayList, flag)
}
