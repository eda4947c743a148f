/*
 * Adds product-count and cart-click logic on top of a host that implements
 * IShoppingLiveViewerModalPagerProductViewModelHelper. Every interface member is delegated to
 * impl, so the scope, flags and callbacks used here are the host's own. A cart click either hands
 * the cart URL to the service app's web view and then refreshes products, or opens it in the modal
 * web view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Kotlin's "by impl" delegation forwards every interface member to impl.
 */
internal class ShoppingLiveViewerModalPagerProductViewModelHelper(
    private val impl: IShoppingLiveViewerModalPagerProductViewModelHelper,
) : IShoppingLiveViewerModalPagerProductViewModelHelper by impl {
    // In single product mode one product is enough, otherwise more than one is required.
    fun hasEnoughProducts(): Boolean =
        if (isSingleProductMode) totalProductCount >= 1 else totalProductCount > 1

    /**
     * Reads the cart URL from the SDK config and logs it together with the external-viewer flag
     * before choosing where to open it.
     */
    fun onClickProductCart() {
        val cartUrl = ShoppingLiveViewerSdkConfigsManager.cartUrl
        ShoppingLiveViewerLogger.e(
            logTag,
            "$logTag > onClickProductCart : cartUrl=$cartUrl, ShoppingLiveViewerSdkConfigsManager.isExternalViewer()=${ShoppingLiveViewerSdkConfigsManager.isExternalViewer()}",
        )

        // The cart block applies only to the internal viewer: with isCartBlocked true and
        // isExternalViewer() false, the click does nothing; an external viewer ignores
        // isCartBlocked.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer() && isCartBlocked) return
        // Both flags must be true to use the service app web view; otherwise the else branch opens
        // cartUrl in an expanded modal web view.
        if (ShoppingLiveViewerSdkConfigsManager.useServiceAppWebViewForProductDetail() && ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            coroutineScope.launch {
                ShoppingLiveViewerSdkUiConfigsManager.onServiceAppWebViewOpenRequested(cartUrl)
                // The product refresh runs one second after the open request, inside the host's
                // coroutineScope, so it is dropped if that scope is cancelled first.
                delay(1000)
                refreshProducts()
            }
        } else {
            openWebView(
                value =
                ShoppingLiveViewerModalWebViewRequestInfo(
                    viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                    headerType = ShoppingLiveViewerModalWebViewHeaderType.create(),
                    url = cartUrl,
                ),
            )
        }
    }
}
