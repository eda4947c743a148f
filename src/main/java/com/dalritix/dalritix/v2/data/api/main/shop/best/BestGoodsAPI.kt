/*
 * Retrofit contract for loading the best-goods list as a suspend call.
 */
package com.dalritix.dalritix.v2.data.api.main.shop.best

import com.dalritix.dalritix.v2.data.api.main.shop.best.response.GetBestGoodsResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface BestGoodsAPI {
    /**
     * A null token sends no Authorization header, since Retrofit skips null header values.
     */
    @GET("shop/best-goods")
    suspend fun getBestGoods(
        @Header("Authorization") token: String?
    ): GetBestGoodsResponse
}
