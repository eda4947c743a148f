/*
 * Function value that routes other-product list failures to the view model's shared error handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

/**
 * Uses the same error path as the live list.
 */
internal class RequestOtherProductList2(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleProductListError()
    }
}
