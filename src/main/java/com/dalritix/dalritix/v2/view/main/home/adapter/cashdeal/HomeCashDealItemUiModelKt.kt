/*
 * Maps a popular cash-deal record to a row model, with the caller supplying the ranking.
 * Discount-related fields become null unless discountPercentage is positive.
 */
@file:JvmName("HomeCashDealItemUiModelKt")

package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

import com.dalritix.dalritix.v2.data.model.cashdeal.CashDealPopularItem

fun CashDealPopularItem.toHomeCashDealItemUiModel(ranking: Int): HomeCashDealItemUiModel {
  // With discountPercentage 0, both discountPercent and priceBefore are null, so the adapter hides
  // both. An empty imageUrls list gives a null thumbnail.
  return HomeCashDealItemUiModel(
    productId = productId,
    thumbnailImageUrl = imageUrls.getOrNull(0)?.let { getUrlWithHttpProtocol(it) },
    title = productName,
    discountPercent = discountPercentage.takeIf { it > 0 },
    priceBefore = (salePrice.takeIf { discountPercentage > 0 }?.toLong()),
    price = finalPrice,
    accumulation = accumulationAmount.takeIf { it > 0L },
    isFreeDelivery = isFreeDelivery,
    rating = reviewRating,
    ranking = ranking
  )
}
