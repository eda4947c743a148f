/*
 * Joins a remote source that fetches ad responses with a local source that stores ad lists.
 * Fetching saves nothing, so callers must pass the fetched list to updateAdInfoList before
 * loadAdInfoList can return it.
 */
package com.dalritix.dalritix.v2.data.repository.unpa

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.anyToRemoteResult
import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo
import com.dalritix.dalritix.v2.data.repository.unpa.local.UnpaAdLocalDataSource
import com.dalritix.dalritix.v2.data.repository.unpa.local.UnpaAdLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.unpa.remote.UnpaAdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.unpa.remote.UnpaAdRemoteDataSourceImpl

class UnpaAdRepositoryImpl : UnpaAdRepository {
    /**
     * Neither source is created until its first use, so building the repository does no network or
     * storage setup.
     */
    private val unpaAdRemoteDataSource: UnpaAdRemoteDataSource by lazy {
        UnpaAdRemoteDataSourceImpl()
    }

    private val unpaAdLocalDataSource: UnpaAdLocalDataSource by lazy {
        UnpaAdLocalDataSourceImpl()
    }

    /**
     * The lambda maps each response with toUnpaAdInfo and turns a null data list into an empty
     * list; anyToRemoteResult decides how the list and error are placed in the pair.
     */
    override suspend fun getAdInfoList(): Pair<List<UnpaAdInfo>?, ErrorResponse?> =
        unpaAdRemoteDataSource.getUnpaAdInfoResponse().anyToRemoteResult { data ->
            data?.map { it.toUnpaAdInfo() } ?: emptyList()
        }

    override fun updateAdInfoList(unpaAdInfoList: List<UnpaAdInfo>) =
        unpaAdLocalDataSource.updateAdInfoList(unpaAdInfoList)

    override fun loadAdInfoList(): List<UnpaAdInfo> = unpaAdLocalDataSource.loadAdInfoList()
}
