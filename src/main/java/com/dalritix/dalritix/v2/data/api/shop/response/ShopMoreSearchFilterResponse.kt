/*
 * Gson model for the filter reply that ShopV3API.getSearchFilterInfo returns: category filters and
 * cash thresholds, on top of BaseResponse's fields.
 */
package com.dalritix.dalritix.v2.data.api.shop.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Either list may be null when the JSON omits it.
 */
data class ShopMoreSearchFilterResponse (

    @SerializedName("categoryFilter")
    val categoryFilter : List<CategoryFilterInfo>?,
    @SerializedName("cashFilter")
    val cashFilter : List<CashFilterInfo>?
): BaseResponse() {
    data class CategoryFilterInfo(
        @SerializedName("id")
        val id : String?, // 고유 key 값
        @SerializedName("title")
        val title : String?, // 상품 카테고리 설명
        @SerializedName("imageUrl")
        val imageUrl : String? // 상품 카테고리 icon
    )

    /**
     * A cash amount paired with a thresholdType string, and both may be null.
     */
    data class CashFilterInfo(
        @SerializedName("cash")
        val cash : Int?, // 기준 캐쉬
        @SerializedName("thresholdType")
        val thresholdType : String? // 기준 캐쉬 이상/이하 조건
    )
}
