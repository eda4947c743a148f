/*
 * Gson model for the best-goods reply, in which every level may be null, so toBestGoods fills in
 * defaults for missing values.
 */
package com.dalritix.dalritix.v2.data.api.main.shop.best.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * When the list is null, toBestGoods returns a null value list. A null entry becomes an item with
 * empty strings and sets hasNullValue.
 */
data class GetBestGoodsResponse(

    @SerializedName("result")
    val result: List<BestGoodInfo?>?

) : BaseResponse() {

    /**
     * toBestGoods reads only goodsId, imageUrl, price, affiliate and title. An absent price
     * becomes an empty string, not zero.
     */
    data class BestGoodInfo(
        @SerializedName("affiliate")
        val affiliate: String?,
        @SerializedName("affiliateId")
        val affiliateId: String?,
        @SerializedName("category")
        val category: String?,
        @SerializedName("categoryId")
        val categoryId: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("goodsId")
        val goodsId: String?,
        @SerializedName("imageUrl")
        val imageUrl: String?,
        @SerializedName("membershipPrice")
        val membershipPrice: Int?,
        @SerializedName("price")
        val price: Int?,
        @SerializedName("provider")
        val provider: String?,
        @SerializedName("realPrice")
        val realPrice: Int?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("validity")
        val validity: Int?
    )
}
