/*
 * Models the title-search payload, whose result holds full category responses, and converts it to
 * CategoryData with the same empty-string fallback and flag rules as the by-id mapper; the
 * conversion does not read isOpen or exchangeRate.
 */
package com.dalritix.dalritix.v2.data.api.main.shop.category.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.view.main.shop.category.model.CategoryData
import com.google.gson.annotations.SerializedName

data class GetCategoryResponseByTitle(
    @SerializedName("isOpen")
    val isOpen: Boolean?,
    @SerializedName("result")
    val result: List<GetCategoryResponse>?,
    @SerializedName("exchangeRate")
    val exchangeRate: Int?
) : BaseResponse()

/**
 * GetCategoryResponseByTitle을 CategoryData로 변환
 * - result 리스트의 첫 번째 항목을 사용하여 CategoryData 생성
 */
fun GetCategoryResponseByTitle.toCategoryData(): CategoryData {
    /**
     * An absent or empty result leaves response null, so every field below falls back and
     * hasNullValue ends up true.
     */
    val response = result?.firstOrNull()

    var hasMissingField = false

    val id = response?.id ?: run { hasMissingField = true; "" }
    val title = response?.title ?: run { hasMissingField = true; "" }
    val imageUrl = response?.imageUrl ?: run { hasMissingField = true; "" }

    /**
     * Example: one result entry whose affiliates is null gives an empty brand list and sets the
     * flag.
     */
    val brands = response?.affiliates?.map { affiliate ->
        CategoryData.BrandInfo(
            id = affiliate?.id ?: run { hasMissingField = true; "" },
            title = affiliate?.title ?: run { hasMissingField = true; "" },
            imageUrl = affiliate?.imageUrl ?: run { hasMissingField = true; "" }
        )
    } ?: run {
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
