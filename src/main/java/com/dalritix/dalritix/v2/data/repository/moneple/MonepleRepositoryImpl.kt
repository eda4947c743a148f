/*
 * Wraps a lazily built remote data source and turns each raw response into a data-and-error pair,
 * with best posts mapped to community posts and tokens reduced to the moneple token string;
 * getInstance hands out one shared instance.
 */
package com.dalritix.dalritix.v2.data.repository.moneple

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.moneple.response.toCommunityBestPosts
import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost
import com.dalritix.dalritix.v2.data.repository.moneple.remote.MonepleRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.moneple.remote.MonepleRemoteDataSourceImpl

class MonepleRepositoryImpl : MonepleRepository {

    /**
     * Built only on first use.
     */
    private val remoteDataSource: MonepleRemoteDataSource by lazy { MonepleRemoteDataSourceImpl() }

    override suspend fun getCommunityBestPosts(type: String): Pair<List<CommunityPost>?, ErrorResponse?> {
        return remoteDataSource.getCommunityBestPosts(
            type
        ).remoteResult { response -> response?.toCommunityBestPosts() ?: listOf() }
    }

    override suspend fun getCommunityMonepleToken(
        serverUrl: String,
        bearerToken: String
    ): Pair<String?, ErrorResponse?> {
        return remoteDataSource.getCommunityMonepleToken(
            serverUrl,
            bearerToken
        ).remoteResult { response -> response?.monepleToken }
    }

    override suspend fun getGwaminbossMonepleToken(
        serverUrl: String,
        bearerToken: String
    ): Pair<String?, ErrorResponse?> {
        return remoteDataSource.getGwaminbossMonepleToken(
            serverUrl,
            bearerToken
        ).let {
            // This call skips remoteResult and builds the pair directly, converting the raw error
            // with toErrorResponse.
            it.first?.monepleToken to it.second?.toErrorResponse()
        }
    }

    companion object {

        @Volatile
        private var INSTANCE: MonepleRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MonepleRepository {
            // The @Synchronized function lets one caller in at a time, so the first call creates
            // and stores the instance and later calls return it.
            return INSTANCE ?: synchronized(this) {
                MonepleRepositoryImpl().also { INSTANCE = it }
            }
        }
    }

}
