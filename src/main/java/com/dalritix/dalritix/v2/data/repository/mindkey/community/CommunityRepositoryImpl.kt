/*
 * Fetches each token through the remote data source and reduces the response to its token string
 * with remoteResult, yielding a token-and-error pair.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.community

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.repository.mindkey.community.remote.CommunityRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.community.remote.CommunityRemoteDataSourceImpl

class CommunityRepositoryImpl : CommunityRepository {

    /**
     * Created here rather than passed in, so every repository instance owns its own data source.
     */
    private val communityRemoteDataSource: CommunityRemoteDataSource = CommunityRemoteDataSourceImpl()

    /**
     * Keeps only accessToken from the response. it?. turns a null response into a null token.
     */
    override suspend fun getMindKeyToken(dalriTixToken: String): Pair<String?, ErrorResponse?> {
        return communityRemoteDataSource.getMindKeyToken(dalriTixToken).remoteResult {
            it?.accessToken
        }
    }

    override suspend fun getCommunityToken(mindKeyToken: String, tokenRequestUrl: String): Pair<String?, ErrorResponse?> {
        // Keeps only the token field; a null response gives a null token.
        return communityRemoteDataSource.getCommunityToken(mindKeyToken, tokenRequestUrl).remoteResult {
            it?.token
        }
    }
}
