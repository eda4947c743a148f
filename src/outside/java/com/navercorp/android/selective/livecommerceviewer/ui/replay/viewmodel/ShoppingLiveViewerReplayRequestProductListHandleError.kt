/*
 * Passes product list error handling straight to the view model, holding only that reference.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class ShoppingLiveViewerReplayRequestProductListHandleError(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) {
    fun handleProductListError() {
        viewModel.handleProductListError()
    }
}
