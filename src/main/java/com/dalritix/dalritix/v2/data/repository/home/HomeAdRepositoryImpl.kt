/*
 * Serves home ad info by combining a remote source for the top and scroll-bottom ads with a local
 * source keyed by string. Each fetch awaits the remote response and hands it to remoteResult,
 * which maps a present HomeAdInfoResponse to HomeAdInfo through toHomeAdInfo. Saving and loading
 * pass straight through to the local source. Both sources are created lazily on first use, and
 * getInstance hands out one shared instance.
 */
package com.dalritix.dalritix.v2.data.repository.home

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.home.HomeAdInfoResponse
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.dalritix.dalritix.v2.data.repository.home.local.HomeAdLocalDataSource
import com.dalritix.dalritix.v2.data.repository.home.local.HomeAdLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.home.remote.HomeAdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.home.remote.HomeAdRemoteDataSourceImpl

import kotlin.Pair

class HomeAdRepositoryImpl: HomeAdRepository {

    /**
     * Created on the first fetch, not when the repository is constructed.
     */
    private val homeAdRemoteDataSource: HomeAdRemoteDataSource by lazy {
        HomeAdRemoteDataSourceImpl()
    }

    private val homeAdLocalDataSource: HomeAdLocalDataSource by lazy {
        HomeAdLocalDataSourceImpl()
    }

    override suspend fun getHomeTopAdInfo(): Pair<HomeAdInfo?, ErrorResponse?> {
        // A null response body becomes an error pair in remoteResult, which builds the pair.
        return remoteResult(
            response = homeAdRemoteDataSource.getHomeTopAdResponse()
        ) { homeAdInfo: HomeAdInfoResponse ->
            homeAdInfo.toHomeAdInfo()
        }
    }

    override suspend fun getHomeScrollBottomAdInfo(): Pair<HomeAdInfo?, ErrorResponse?> {
        return remoteResult(
            response = homeAdRemoteDataSource.getHomeScrollBottomAdResponse()
        ) { homeAdInfo: HomeAdInfoResponse ->
            homeAdInfo.toHomeAdInfo()
        }
    }

    override fun saveAdInfo(key: String, homeAdInfo: HomeAdInfo) {
        homeAdLocalDataSource.saveAdInfo(key, homeAdInfo)
    }

    override fun loadAdInfo(key: String): HomeAdInfo {
        return homeAdLocalDataSource.getAdInfo(key)
    }


    companion object {
        /**
         * Shared across callers; stays null until the first getInstance call.
         */
        private var instance: HomeAdRepository? = null

        /**
         * Synchronized so concurrent first calls cannot each create a separate repository.
         */
        @Synchronized
        fun getInstance(): HomeAdRepository {
            if (instance == null) {
                instance = HomeAdRepositoryImpl()
            }
            return instance!!
        }
    }
}
