/*
 * Carries a cart link URL and a count, both nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

internal data class ShoppingLiveProductDetailPurchaseCartResult(
    val linkUrl: String?,
    val count: Int?
)
