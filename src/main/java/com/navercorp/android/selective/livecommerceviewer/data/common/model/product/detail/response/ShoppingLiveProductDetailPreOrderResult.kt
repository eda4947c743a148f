/*
 * Carries pre-order quantity limits and order quantity, with delivery start and end dates kept as
 * raw strings.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

data class ShoppingLiveProductDetailPreOrderResult(
    val minOrderQty: Int?,
    val maxOrderQty: Int?,
    val deliveryStartDate: String?,
    val deliveryEndDate: String?,
    val orderQty: Int?
)
