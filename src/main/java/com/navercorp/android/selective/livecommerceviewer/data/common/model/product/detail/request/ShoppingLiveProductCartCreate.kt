package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailChannelType

/**
 * 장바구니 담기 요청 바디.
 *
 * @property product [ShoppingLiveProductDetailCartProduct] 담을 상품
 */
data class ShoppingLiveProductCartCreate(
    val product: ShoppingLiveProductDetailCartProduct,
    val channelType: ShoppingLiveProductDetailChannelType,
    val channelNo: Long,
    val trCode: String,
)
