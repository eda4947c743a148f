/*
 * Wraps the view model's makeProductList as a two-argument function value. Callers can then turn
 * product display data into list items without holding a reference to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class RequestLiveProductList1(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (List<IShoppingLiveViewerProductItemDisplay>, Boolean) -> List<ShoppingLiveViewerItem<*>> {
    /**
     * Forwards both arguments unchanged and returns the view model's list as is; what the Boolean
     * controls is decided inside makeProductList.
     */
    override fun invoke(
        productItemDisplayList: List<IShoppingLiveViewerProductItemDisplay>,
        flag: Boolean
    ): List<ShoppingLiveViewerItem<*>> = viewModel.makeProductList(productItemDisplayList, flag)
}
