/*
 * Routes product UI events into the short-clip product view model: info and item-display
 * selections both reach its display click handler, and closing the product UI requests a scroll to
 * the top.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.IShoppingLiveViewerProductUiEventListener

class ShoppingLiveViewerShortClipProductViewModelProductUiEventListener2Listener(
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) : IShoppingLiveViewerProductUiEventListener {

    override fun onProductResultSelected(productResult: ShoppingLiveProductResult) {
        // Defers to the interface's default behaviour rather than touching the view model.
        super.onProductResultSelected(productResult)
    }

    override fun onProductInfoSelected(productInfo: ShoppingLiveViewerProductInfo) {
        // Unwraps the info's display item so it follows the same path as a direct display
        // selection.
        viewModel.onDisplayClicked(productInfo.productItemDisplay)
    }

    override fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
        viewModel.onDisplayClicked(productItemDisplay)
    }

    override fun onProductUiClosed() {
        viewModel.requestScrollToTop()
    }
}
