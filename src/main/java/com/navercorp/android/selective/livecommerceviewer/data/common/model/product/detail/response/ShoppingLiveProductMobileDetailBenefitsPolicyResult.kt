/*
 * Carries a multi-purchase discount rule as nullable pairs: a discount value with its unit, and an
 * order value with its unit, with no logic applied here.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailUnitType

data class ShoppingLiveProductMobileDetailBenefitsPolicyResult(
    val multiPurchaseDiscountValueUnit: ShoppingLiveProductDetailUnitType?,

    val multiPurchaseDiscountValue: Long?,

    val multiPurchaseOrderUnit: ShoppingLiveProductDetailUnitType?,

    val multiPurchaseOrderValue: Long?,
)
