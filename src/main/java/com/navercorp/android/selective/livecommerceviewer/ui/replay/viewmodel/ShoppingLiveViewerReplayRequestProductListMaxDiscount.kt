/*
 * Forwards a max-discount request for the given product keys and current list to the view model,
 * and applies the returned list only when it is non-null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class ShoppingLiveViewerReplayRequestProductListMaxDiscount(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) {
    fun requestProductMaxDiscount(
        productKeys: List<Long>,
        previousProductList: List<ShoppingLiveViewerItem<*>>,
        updateProductList: (List<ShoppingLiveViewerItem<*>>) -> Unit
    ) {
        // A null result leaves the caller's list untouched, because updateProductList is never
        // called.
        viewModel.requestProductListProductMaxDiscount(
            productKeys,
            previousProductList
        ) { it?.let(updateProductList) }
    }
}
