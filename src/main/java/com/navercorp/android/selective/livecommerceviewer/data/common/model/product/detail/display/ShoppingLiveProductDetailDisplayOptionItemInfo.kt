package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

/**
 * UI레이어에 전달용 옵션아이템
 * UI변환정보가 들어있다.
 */
data class ShoppingLiveProductDetailDisplayOptionItemInfo(
    val optionName: String,
    val displayOptionName: String?,
    val isSelected: Boolean = false,
    val regOrder: Int = 0,
    val isEnabled: Boolean = true,
    val todayDispatch: Boolean? = false,
)
