/*
 * Backs the repository with a remote source for fetching ad info and a local source for storing
 * it, each created lazily on first use. The fetch calls pass the nullable API response through
 * remoteResult, which converts it to the app model and returns the pair. Save and load pass
 * straight through to the local source. A synchronized companion accessor hands out one shared
 * instance.
 */
package com.dalritix.dalritix.v2.data.repository.domino.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo
import com.dalritix.dalritix.v2.data.repository.domino.ad.local.DominoAdLocalDataSource
import com.dalritix.dalritix.v2.data.repository.domino.ad.local.DominoAdLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.domino.ad.remote.DominoAdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.domino.ad.remote.DominoAdRemoteDataSourceImpl
import kotlin.Pair

class DominoAdRepositoryImpl: DominoAdRepository {

    private val dominoAdRemoteDataSource: DominoAdRemoteDataSource by lazy { DominoAdRemoteDataSourceImpl() }
    private val dominoAdLocalDataSource: DominoAdLocalDataSource by lazy { DominoAdLocalDataSourceImpl() }

    override suspend fun getMainAdInfo(version: String?): Pair<DominoAdInfo?, ErrorResponse?> =
        dominoAdRemoteDataSource.getMainAdResponse(version).run {
            this.remoteResult {
                // A null response stays null here rather than being converted.
                it?.toDominoAdInfo()
            }
        }

    override suspend fun getStockDetailAdInfo(version: String?): Pair<DominoAdInfo?, ErrorResponse?> =
        dominoAdRemoteDataSource.getStockDetailAdResponse(version).run {
            this.remoteResult {
                it?.toDominoAdInfo()
            }
        }

    override fun saveAdInfo(key: String, dominoAdInfo: DominoAdInfo) {
        dominoAdLocalDataSource.saveAdInfo(key, dominoAdInfo)
    }

    override fun loadAdInfo(key: String): DominoAdInfo =
        dominoAdLocalDataSource.getAdInfo(key)

    companion object {
        private lateinit var instance: DominoAdRepository

        // Synchronized so that concurrent first calls create only one instance, and every later
        // call returns that same object.
        @Synchronized
        fun getInstance(): DominoAdRepository {
            if (!this::instance.isInitialized) {
                instance = DominoAdRepositoryImpl()
            }
            return instance
        }
    }
}
