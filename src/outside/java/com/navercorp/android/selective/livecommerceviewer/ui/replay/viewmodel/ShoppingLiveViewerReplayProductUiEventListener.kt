/*
 * Adapts product UI callbacks to the replay product view model, passing item and band selections
 * straight to its click handlers. Closing the product UI scrolls the list back to the top.
 * Selecting a product result first sends a click-statistics event and then starts the purchase
 * flow for that product's key.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.IShoppingLiveViewerProductUiEventListener

internal class ShoppingLiveViewerReplayProductUiEventListener(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) : IShoppingLiveViewerProductUiEventListener {

    override fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay) {
        viewModel.onProductItemClick(productItemDisplay)
    }

    override fun onProductInfoSelected(productInfo: ShoppingLiveViewerProductInfo) {
        viewModel.onProductBandClick(productInfo = productInfo)
    }

    /**
     * Closing the product UI only resets the scroll position to the top; this listener touches no
     * other state here.
     */
    override fun onProductUiClosed() {
        viewModel.emitScrollToTop()
    }

    override fun onProductResultSelected(product: ShoppingLiveProductResult) {
        // The click event goes out before the purchase flow begins, whatever that flow then does.
        primitiveCallStartPurchaseLog()
        viewModel.startPurchaseFlow(product.getProductKey())
    }

    private fun primitiveCallStartPurchaseLog() {
        ShoppingLiveViewerAceClient.instance.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_ADD)
    }
}
