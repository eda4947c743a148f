/*
 * Gets best goods from a Retrofit service built from API.getRetrofitV3(), passing the bearer token
 * straight through and returning the response unchanged.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.best.remote

import com.dalritix.dalritix.v2.data.api.main.shop.best.BestGoodsAPI
import com.dalritix.dalritix.v2.data.api.main.shop.best.response.GetBestGoodsResponse
import com.dalritix.util.network.api.API

class BestGoodsRemoteDataSourceImpl : BestGoodsRemoteDataSource {
    /**
     * Built on first use, so constructing this class does no Retrofit work.
     */
    private val bestGoodsAPI: BestGoodsAPI by lazy { API.getRetrofitV3().create(BestGoodsAPI::class.java) }

    override suspend fun getBestGoods(bearerToken: String): GetBestGoodsResponse? =
        bestGoodsAPI.getBestGoods(bearerToken)
}
