/*
 * Declares a Retrofit suspend search call whose four headers and query map are all supplied by the
 * caller.
 */
package com.dalritix.dalritix.v2.data.api.cashdeal

import com.dalritix.dalritix.v2.data.api.cashdeal.response.CashDealProductResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface ShopByAPI {
    @GET("commerce/products/search")
    suspend fun searchProducts(
        @Header("Authorization") bearerToken: String,
        @Header("clientId") clientId: String,
        @Header("platform") platform: String,
        @Header("version") version: String,
        @QueryMap params: Map<String, String>
    ): CashDealProductResponse
}
