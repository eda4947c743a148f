/*
 * Zero-argument action, bound to one cart result and one view model, that records an analytics
 * event for opening the option-cart webview and then asks the view model to navigate.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailPurchaseCartResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent

internal class OptionCartWebviewOpener(
    private val result: ShoppingLiveProductDetailPurchaseCartResult,
    private val viewModel: ShoppingLiveViewerProductOptionSelectViewModel
) : () -> Unit {
    override fun invoke() {
        // The event is sent first and unconditionally, even when no link follows; sendByLiveState
        // receives a separate event to use in replay.
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_OPTION_CART_WEBVIEW,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION_CART_WEBVIEW,
        )
        // Navigation happens only when linkUrl is non-null, and it works by assigning the URL to
        // the view model's navigationUrlLiveData.
        result.linkUrl?.let { url -> viewModel.navigationUrlLiveData.value = url }
    }
}
