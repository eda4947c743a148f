/*
 * Exposes the view model's max-discount request for the live product list as a function value. The
 * callback receives the resulting items, and whether it runs is up to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class RequestLiveProductList6(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (List<Long>, List<ShoppingLiveViewerItem<*>>, (List<ShoppingLiveViewerItem<*>>) -> Unit) -> Unit {
    override fun invoke(
        idList: List<Long>,
        itemList: List<ShoppingLiveViewerItem<*>>,
        callback: (List<ShoppingLiveViewerItem<*>>) -> Unit
    ) {
        // The id list and item list are passed together, so the view model can match discount
        // results back to the given items.
        viewModel.requestProductListProductMaxDiscount(idList, itemList, callback)
    }
}
