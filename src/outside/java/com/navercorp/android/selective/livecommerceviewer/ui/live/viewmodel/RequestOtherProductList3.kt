/*
 * Function value that reads the view model's product list column count.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class RequestOtherProductList3(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : () -> Int {
    override fun invoke(): Int = viewModel.productListColumnCount
}
