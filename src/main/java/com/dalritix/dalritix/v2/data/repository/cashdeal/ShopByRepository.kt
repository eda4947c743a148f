/*
 * Declares the call for popular cash-deal products, which returns either the item list or an error
 * as a pair; itemCount defaults to 12.
 */
package com.dalritix.dalritix.v2.data.repository.cashdeal

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.cashdeal.CashDealPopularItem

interface ShopByRepository {
    suspend fun getPopularProducts(
        bearerToken: String,
        clientId: String,
        itemCount: Int = 12
    ): Pair<List<CashDealPopularItem>?, ErrorResponse?>
}
