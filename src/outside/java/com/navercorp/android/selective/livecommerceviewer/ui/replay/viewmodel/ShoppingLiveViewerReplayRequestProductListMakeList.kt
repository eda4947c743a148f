/*
 * Delegates building the displayable product list to the view model, passing the raw product
 * displays and the replay-finished flag through unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class ShoppingLiveViewerReplayRequestProductListMakeList(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) {
    fun makeProductList(
        productList: List<IShoppingLiveViewerProductItemDisplay>,
        isReplayFinished: Boolean
    ): List<ShoppingLiveViewerItem<*>> {
        // The result comes straight from the view model; this class adds no mapping or caching.
        return viewModel.makeProductList(productList, isReplayFinished)
    }
}
