package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

/**
 * UI레이어에 전달용 옵션그룹정보
 * UI변환정보가 들어있다.
 */
data class ShoppingLiveProductDetailDisplayOptionGroupInfo(
    val title: String,
    val selectedOptionValue: String? = null,
    val optionItems: List<ShoppingLiveProductDetailDisplayOptionItemInfo>,
    val isEnable: Boolean = false,
    val isSelected: Boolean = false,
    val regOrder: Int = 0,
    val isRequiredOption: Boolean = true,
)
