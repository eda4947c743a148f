/*
 * Gson model for the product list that ShopV3API.getSearchResults returns for a keyword, on top of
 * BaseResponse's fields. Each item describes one product.
 */
package com.dalritix.dalritix.v2.data.api.shop.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * result is null when the JSON omits it, so callers must check it before iterating.
 */
data class ShopMoreSearchResultResponse (

    @SerializedName("result")
    val result : List<SearchResult>?
): BaseResponse() {
    /**
     * price and validity are Int, but realPrice and membershipPrice arrive as strings. Comparing
     * or summing prices therefore needs a conversion first, and every field may be null.
     */
    data class SearchResult(
        @SerializedName("title")
        val title : String?, // 상품 설명
        @SerializedName("goodsId")
        val goodsId : String?, // 상품 고유 id
        @SerializedName("price")
        val price : Int?, // 상품 가격
        @SerializedName("description")
        val description : String?,
        @SerializedName("imageUrl")
        val imageUrl : String?, // 상품 thumb url
        @SerializedName("validity")
        val validity : Int?,
        @SerializedName("affiliate")
        val affiliate : String?, // 제휴사 설명
        @SerializedName("category")
        val category : String?, // 카테고리 설명
        @SerializedName("affiliateId")
        val affiliateId : String?,
        @SerializedName("categoryId")
        val categoryId : String?,
        @SerializedName("provider")
        val provider : String?, // 제공업체
        @SerializedName("realPrice")
        val realPrice : String?,
        @SerializedName("membershipPrice")
        val membershipPrice : String?
    )
}
