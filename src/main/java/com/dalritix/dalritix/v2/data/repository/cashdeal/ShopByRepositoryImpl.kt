/*
 * Fetches popular cash-deal products through a remote data source that is created on first use.
 * anyToRemoteResult turns the raw response into domain items and packs the data or the error into
 * the returned pair.
 */
package com.dalritix.dalritix.v2.data.repository.cashdeal

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.anyToRemoteResult
import com.dalritix.dalritix.v2.data.model.cashdeal.CashDealPopularItem
import com.dalritix.dalritix.v2.data.repository.cashdeal.remote.ShopByRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.cashdeal.remote.ShopByRemoteDataSourceImpl

class ShopByRepositoryImpl : ShopByRepository {

    private val remoteDataSource: ShopByRemoteDataSource by lazy {
        ShopByRemoteDataSourceImpl()
    }

    override suspend fun getPopularProducts(
        bearerToken: String,
        clientId: String,
        itemCount: Int
    ): Pair<List<CashDealPopularItem>?, ErrorResponse?> {
        return remoteDataSource.getPopularProducts(bearerToken, clientId, itemCount).anyToRemoteResult {
            // A null response or a null items list gives null, and mapNotNull skips null entries
            // instead of failing the whole list.
            it?.items?.mapNotNull { item -> item?.toCashDealPopularItem() }
        }
    }
}
