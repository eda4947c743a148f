/*
 * Pairs the purchase-quantity and delivery-fee results shown in one delivery row. Either may be
 * null; the view holder then logs it and binds the nullable values as they are.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailDeliveryInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailPurchaseQuantityInfoResult

data class ShoppingLiveViewerProductDetailDeliveryInfo(
    val purchaseQuantityInfoResult: ShoppingLiveProductDetailPurchaseQuantityInfoResult?,
    val productDeliveryInfoResult: ShoppingLiveProductDetailDeliveryInfoResult?,
)
