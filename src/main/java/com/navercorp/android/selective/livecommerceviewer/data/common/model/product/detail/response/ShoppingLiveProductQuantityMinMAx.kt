package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

/**
 * 상품 옵션의 MIN, MAX 구분한 ENUM
 */
enum class ShoppingLiveProductQuantityMinMAx{
    /**
     * MIN is declared first, so its ordinal and comparison rank below MAX.
     */
    MIN, MAX
}
