/*
 * Exposes the view model's current product list column count as a function, read fresh on every
 * call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class ShoppingLiveViewerReplayRequestProductListCount(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) : () -> Int {
    override fun invoke(): Int {
        return viewModel.productListColumnCount
    }
}
