/*
 * Function value that hands product list failures to the view model's error handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class RequestLiveProductList3(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleProductListError()
    }
}
