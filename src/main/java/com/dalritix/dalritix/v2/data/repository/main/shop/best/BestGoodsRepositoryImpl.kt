/*
 * Fetches best goods from a lazily created remote data source and passes the raw response to
 * remoteResult, whose mapping lambda turns it into the BestGoods view model. The resulting pair is
 * what callers receive.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.best

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.main.shop.best.response.toBestGoods
import com.dalritix.dalritix.v2.data.repository.main.shop.best.remote.BestGoodsRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.main.shop.best.remote.BestGoodsRemoteDataSourceImpl
import com.dalritix.dalritix.view.main.shop.best.model.BestGoods

class BestGoodsRepositoryImpl : BestGoodsRepository {
    /**
     * Created on the first getBestGoods call and reused for the life of this repository.
     */
    private val remoteDataSource: BestGoodsRemoteDataSource by lazy { BestGoodsRemoteDataSourceImpl() }

    override suspend fun getBestGoods(bearerToken: String): Pair<BestGoods?, ErrorResponse?> =
        remoteDataSource.getBestGoods(bearerToken).remoteResult {
            // A null response maps to null data instead of throwing.
            it?.toBestGoods()
        }

    companion object {
        /**
         * Each call builds a separate repository with its own data source.
         */
        fun newInstance(): BestGoodsRepository =
            BestGoodsRepositoryImpl()
    }
}
