/*
 * Fetches middle ad info through a remote source and stores or reads AdvantageAdInfo by string key
 * through a local source. The remote outcome and a mapping lambda go to remoteResult, so callers
 * get a Pair of optional info and optional ErrorResponse. The key-based calls pass straight to the
 * local source. Both sources are created lazily, and one shared instance comes from getInstance.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo
import com.dalritix.dalritix.v2.data.repository.advantage.ad.local.AdvantageAdLocalDataSource
import com.dalritix.dalritix.v2.data.repository.advantage.ad.local.AdvantageAdLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.advantage.ad.remote.AdvantageAdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.advantage.ad.remote.AdvantageAdRemoteDataSourceImpl

class AdvantageAdRepositoryImpl : AdvantageAdRepository {
    private val advantageAdRemoteDataSource: AdvantageAdRemoteDataSource by lazy {
        AdvantageAdRemoteDataSourceImpl()
    }

    private val advantageAdLocalDataSource: AdvantageAdLocalDataSource by lazy {
        AdvantageAdLocalDataSourceImpl()
    }

    /**
     * The safe call makes a null response map to null ad info.
     */
    override suspend fun getAdvantageMiddleAdInfo(): Pair<AdvantageAdInfo?, ErrorResponse?> =
            remoteResult(advantageAdRemoteDataSource.getAdvantageMiddleAdResponse()) {
                it?.toAdvantageAdInfo()
            }

    override fun saveAdInfo(key: String, adInfo: AdvantageAdInfo) {
        advantageAdLocalDataSource.saveAdInfo(key, adInfo)
    }

    /**
     * The nullable result of the local lookup is returned unchanged.
     */
    override fun loadAdInfo(key: String): AdvantageAdInfo? =
            advantageAdLocalDataSource.getAdInfo(key)

    companion object {
        private var instance: AdvantageAdRepository? = null

        // Synchronized, so only one thread at a time can check and set the instance.
        @Synchronized
        fun getInstance(): AdvantageAdRepository = instance ?: AdvantageAdRepositoryImpl().also {
            instance = it
        }
    }
}
