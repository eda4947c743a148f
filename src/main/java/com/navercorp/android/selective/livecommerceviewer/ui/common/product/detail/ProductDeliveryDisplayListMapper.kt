/*
 * Stateless mapper that turns a product detail result into the delivery display list, which holds
 * exactly one entry pairing purchase-quantity info with delivery info.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal object ProductDeliveryDisplayListMapper : (ShoppingLiveProductDetailResult?) -> List<ShoppingLiveViewerProductDetailDeliveryInfo> {
    override fun invoke(
        result: ShoppingLiveProductDetailResult?
    ): List<ShoppingLiveViewerProductDetailDeliveryInfo> {
        // A null result still yields a single entry, with both fields null, so the list is never
        // empty.
        return listOf(
            ShoppingLiveViewerProductDetailDeliveryInfo(
                result?.purchaseQuantityInfo,
                result?.productDeliveryInfo,
            )
        )
    }
}
