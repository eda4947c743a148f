/*
 * Source of the raw best-goods response; the contract allows a null result.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.best.remote

import com.dalritix.dalritix.v2.data.api.main.shop.best.response.GetBestGoodsResponse

interface BestGoodsRemoteDataSource {
    suspend fun getBestGoods(bearerToken: String): GetBestGoodsResponse?
}
