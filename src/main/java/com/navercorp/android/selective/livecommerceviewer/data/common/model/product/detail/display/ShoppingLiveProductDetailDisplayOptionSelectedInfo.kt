package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

/**
 * 옵션 선택 후 API에서 필요한 파라미터 정보
 */
data class ShoppingLiveProductDetailDisplayOptionSelectedInfo(
    val selectedOptionList: MutableList<String?> = mutableListOf(null, null, null, null, null),
    val postEnableRegOrder: Int? = 0,
)
