/*
 * Requests best goods from bestGoodsRepository with the bearer token, returning its pair of
 * nullable goods and error.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.view.main.shop.best.model.BestGoods

suspend fun HomeViewModel.loadShopItemResult(): Pair<BestGoods?, ErrorResponse?> =
    bestGoodsRepository.getBestGoods(getBearerToken())
