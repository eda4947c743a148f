/*
 * Asks dominoRepository for my stocks using the bearer token, returning its pair of nullable
 * response and error.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse

suspend fun HomeViewModel.loadMyStocksResult(): Pair<MyStocksResponse?, ErrorResponse?> =
    dominoRepository.getMyStocks(getBearerToken())
