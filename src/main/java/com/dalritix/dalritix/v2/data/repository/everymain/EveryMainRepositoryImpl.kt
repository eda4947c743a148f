/*
 * Combines a remote data source for ad order, back-fill and keyguard requests with a local data
 * source for the stored ad order list and full-screen ad timeout. Each remote response is passed
 * to anyToRemoteResult or remoteResult together with a lambda that maps its payload into model
 * types, giving the value and ErrorResponse pair the interface declares. The local calls are plain
 * delegations.
 */
package com.dalritix.dalritix.v2.data.repository.everymain

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.anyToRemoteResult
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill
import com.dalritix.dalritix.v2.data.repository.everymain.local.EveryMainLocalDataSource
import com.dalritix.dalritix.v2.data.repository.everymain.local.EveryMainLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.everymain.remote.EveryMainDataSource
import com.dalritix.dalritix.v2.data.repository.everymain.remote.EveryMainDataSourceImpl

class EveryMainRepositoryImpl : EveryMainRepository {

    /**
     * Both data sources are created on first use, so constructing the repository does no work
     * until a method runs.
     */
    private val everyMainRemoteDataSource: EveryMainDataSource by lazy {
        EveryMainDataSourceImpl()
    }

    private val everyMainLocalDataSource: EveryMainLocalDataSource by lazy {
        EveryMainLocalDataSourceImpl()
    }

    override suspend fun getMediationAdOrderList(
        os: String,
        version: String
    ): Pair<List<EveryMainAdOrder>?, ErrorResponse?> {
        val result = everyMainRemoteDataSource.getAdOrder(os, version)
        return result.anyToRemoteResult {
            // The lambda maps each item through toEveryMainAdOrder and replaces a null payload
            // with an empty list.
            it?.map { it.toEveryMainAdOrder() } ?: listOf()
        }
    }

    override suspend fun getBackFillList(): Pair<List<EveryMainBackFill>?, ErrorResponse?> {
        val result = everyMainRemoteDataSource.getBackFillList()
        return result.anyToRemoteResult {
            it?.map { it.toEveryMainBackFill() } ?: listOf()
        }
    }

    override suspend fun requestKeyguardStatus(
        accessToken: String?
    ): Pair<Boolean?, ErrorResponse?> {
        val result = everyMainRemoteDataSource.getKeyguardStatus(accessToken)
        // A missing response and a missing disableKeyGuard value both map to false.
        return remoteResult(result) { it?.disableKeyGuard ?: false }
    }

    override fun saveMediationAdOrderList(mediationAdOrderList: List<EveryMainAdOrder>) {
        everyMainLocalDataSource.putMediationAdOrderList(mediationAdOrderList)
    }

    override fun loadMediationAdOrderList(): List<EveryMainAdOrder>? {
        return everyMainLocalDataSource.getMediationAdOrderList()
    }

    override fun getFullScreenAdTimeout(): Long {
        return everyMainLocalDataSource.getFullScreenAdTimeout()
    }

}
