/*
 * Models the category-by-id payload that Gson parses, with every field nullable, and maps it into
 * the view layer's CategoryData. The payload extends BaseResponse. The mapper gives callers
 * non-null fields plus a single flag, so they do not need a null check on each field.
 */
package com.dalritix.dalritix.v2.data.api.main.shop.category.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.view.main.shop.category.model.CategoryData
import com.google.gson.annotations.SerializedName

data class GetCategoryResponse(
    @SerializedName("affiliates")
    val affiliates: List<Affiliate?>?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?
) : BaseResponse() {

    data class Affiliate(
        @SerializedName("id")
        val id: String?,
        @SerializedName("imageUrl")
        val imageUrl: String?,
        @SerializedName("order")
        val order: Int?,
        @SerializedName("title")
        val title: String?
    )
}

/**
 * 누락된 값은 빈 값으로 채우고 hasMissingField로 표시합니다.
 */
fun GetCategoryResponse.toCategoryData(): CategoryData {
    // Any fallback below sets this, including those inside the map lambda, so one missing field
    // anywhere makes hasNullValue true.
    var hasMissingField = false

    val id = this.id ?: run { hasMissingField = true; "" }
    val title = this.title ?: run { hasMissingField = true; "" }
    val imageUrl = this.imageUrl ?: run { hasMissingField = true; "" }

    // A null affiliate element still becomes a BrandInfo with three empty strings, so the brand
    // list keeps the response's size and order.
    val brands = affiliates?.map { affiliate ->
        CategoryData.BrandInfo(
            id = affiliate?.id ?: run { hasMissingField = true; "" },
            title = affiliate?.title ?: run { hasMissingField = true; "" },
            imageUrl = affiliate?.imageUrl ?: run { hasMissingField = true; "" }
        )
    } ?: run {
        // An absent affiliates array is treated as missing, but an empty array is not: it maps to
        // an empty list and leaves the flag unchanged.
        hasMissingField = true
        emptyList()
    }

    return CategoryData(
        id = id,
        title = title,
        imageUrl = imageUrl,
        affiliates = brands,
        hasNullValue = hasMissingField
    )
}
