package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemElementType

/**
 * 상품정보 항목 요소 [ShoppingProductItemCreate.elements]。
 *
 * @property id 식별자
 * @property type [ShoppingLiveProductItemElementType]
 */
data class ShoppingProductItemElementCreate(
    val id: Long,
    val type: ShoppingLiveProductItemElementType,
    val groupNames: List<String>?,
    val values: List<String>?,
)
