package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType

/**
 * [ShoppingLiveProductPurchaseCreate.items] 내 상품정보.
 *
 * @property itemNo 관리번호
 * @property itemType [ShoppingLiveProductItemType]
 * @property quantity 구매 수량
 * @property price 가격
 * @property elements [ShoppingProductItemElementCreate]
 */
data class ShoppingProductItemCreate(
    val itemNo: Long,
    val itemType: ShoppingLiveProductItemType,
    val quantity: Long,
    val price: Int,
    val elements: List<ShoppingProductItemElementCreate>,
)
