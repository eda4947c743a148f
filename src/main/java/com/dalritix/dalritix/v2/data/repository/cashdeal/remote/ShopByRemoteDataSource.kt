/*
 * Declares the remote product search, which takes a bearer token, a client id and a page size and
 * may return null.
 */
package com.dalritix.dalritix.v2.data.repository.cashdeal.remote

import com.dalritix.dalritix.v2.data.api.cashdeal.response.CashDealProductResponse

interface ShopByRemoteDataSource {
    suspend fun getPopularProducts(
        bearerToken: String,
        clientId: String,
        itemCount: Int
    ): CashDealProductResponse?
}
