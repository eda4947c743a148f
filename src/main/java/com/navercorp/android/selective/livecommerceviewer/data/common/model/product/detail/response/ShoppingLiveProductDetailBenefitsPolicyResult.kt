/*
 * Holds a multi-purchase discount as two nullable value-and-unit pairs, with no logic of its own.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailUnitType

/**
 * Each value pairs with its unit by name only, so either half may be null without the other.
 */
data class ShoppingLiveProductDetailBenefitsPolicyResult(
    val multiPurchaseDiscountValueUnit: ShoppingLiveProductDetailUnitType?,
    val multiPurchaseDiscountValue: Long?,
    val multiPurchaseOrderUnit: ShoppingLiveProductDetailUnitType?,
    val multiPurchaseOrderValue: Long?,
)
