package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

/**
 * 상품 상세 조회 API 응답 데이터의 옵션 조합 항목
 *
 * @property id 아이디
 * @property optionName1 옵션값1
 * @property optionName2 옵션값2
 * @property optionName3 옵션값3
 * @property optionName4 옵션값4
 * @property optionName5 옵션값5
 * @property stockQuantity 재고수량
 * @property price 가격
 * @property regOrder 옵션 조합 순서
 * @property todayDispatch 오늘출발 여부
 */

data class ShoppingLiveProductOptionCombinationResult(
    val id: Long?,
    val optionName1: String?,
    val optionName2: String?,
    val optionName3: String?,
    val optionName4: String?,
    val optionName5: String?,
    val stockQuantity: Long?,
    val price: Int?,
    val regOrder: Int?,
    val todayDispatch: Boolean?,
)
