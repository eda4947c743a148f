/*
 * Maps a brand autocomplete response into a BrandList page and converts each item to BrandInfo. A
 * missing item gets id -1 and an empty name. A missing response or result gives an empty list and
 * a null cursor.
 */
@file:JvmName("BrandListKt")

package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBrandAutoCompleteResponse

fun HealthCareBrandAutoCompleteResponse.HealthCareBrandItem?.toBrandInfo(): BrandList.BrandInfo {
    val id = this?.id ?: -1
    val name = this?.name ?: ""

    return BrandList.BrandInfo(
        id = id,
        name = name
    )
}

fun HealthCareBrandAutoCompleteResponse?.toBrands(): BrandList {
    val brands = this?.result?.brands?.map { it.toBrandInfo() } ?: emptyList()
    val nextCursor = this?.result?.nextCursor

    return BrandList(
        brands = brands,
        nextCursor = nextCursor
    )
}
