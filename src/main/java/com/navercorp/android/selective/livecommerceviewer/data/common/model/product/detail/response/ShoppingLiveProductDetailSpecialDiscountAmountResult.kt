package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

/**
 * All three amounts are nullable, so any of them may be absent.
 */
data class ShoppingLiveProductDetailSpecialDiscountAmountResult(
    // 특별 할인 금액 1
    val additionalProp1: Long?,

    // 특별 할인 금액 2
    val additionalProp2: Long?,

    // 특별 할인 금액 3
    val additionalProp3: Long?,
)
