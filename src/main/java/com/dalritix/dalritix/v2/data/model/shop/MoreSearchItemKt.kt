/*
 * Maps a nullable search result response into a list of MoreSearchItem. A null response or a null
 * result list gives an empty list, never null.
 */
@file:JvmName("MoreSearchItemKt")

package com.dalritix.dalritix.v2.data.model.shop

import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchResultResponse

fun ShopMoreSearchResultResponse?.toMoreSearchItems(): List<MoreSearchItem> {
    return this?.result?.map {
        // A missing string field becomes empty, and a missing price becomes -1.
        MoreSearchItem(
            goodsId = it.goodsId ?: "",
            categoryId = it.categoryId ?: "",
            category = it.category ?: "",
            imageUrl = it.imageUrl ?: "",
            affiliate = it.affiliate ?: "",
            title = it.title ?: "",
            realPrice = it.realPrice ?: "",
            price = it.price ?: -1,
            membershipPrice = it.membershipPrice ?: ""
        )
    }.orEmpty()
}
