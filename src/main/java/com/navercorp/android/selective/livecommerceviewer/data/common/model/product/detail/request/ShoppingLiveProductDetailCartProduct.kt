package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryMethodType

/**
 * [ShoppingLiveProductCartCreate.product] 상품정보.
 *
 * @property orderOptions [ShoppingProductItemCreate] 선택한 옵션별 상품정보
 */
data class ShoppingLiveProductDetailCartProduct(
    val productNo: Long,
    val salePrice: Int,
    val deliveryMethodType: ShoppingLiveProductDetailDeliveryMethodType,
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
    val orderOptions: List<ShoppingProductItemCreate>,
    val naSiteId: String,
)
