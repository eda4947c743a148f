/*
 * Function value that reads the view model's current product list column count.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class RequestLiveProductList5(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : () -> Int {
    override fun invoke(): Int = viewModel.productListColumnCount
}
