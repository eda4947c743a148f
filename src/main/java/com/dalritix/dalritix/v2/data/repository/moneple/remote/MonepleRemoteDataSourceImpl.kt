/*
 * Implements the Moneple remote calls over Retrofit services, each created on first use. The best
 * posts call and the community token call pass their arguments straight through and let any
 * exception reach the caller. The Gwaminboss token call instead folds every outcome except
 * cancellation into a pair of body and error.
 */
package com.dalritix.dalritix.v2.data.repository.moneple.remote

import com.dalritix.dalritix.v2.data.api.moneple.CommunityAPI
import com.dalritix.dalritix.v2.data.api.moneple.CommunityMonepleAPI
import com.dalritix.dalritix.v2.data.api.moneple.GwaminbossMonepleAPI
import com.dalritix.dalritix.v2.data.api.moneple.response.CommunityBestPostResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.CommunityMonepleTokenResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.GwaminbossErrorResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.GwaminbossMonepleTokenResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.toGwaminbossErrorResponse
import com.dalritix.util.network.api.API
import kotlin.coroutines.cancellation.CancellationException

class MonepleRemoteDataSourceImpl : MonepleRemoteDataSource {
    /**
     * Built on first access. The community service uses its own Retrofit instance, while the two
     * token services below share getRetrofitV3.
     */
    private val communityAPI: CommunityAPI by lazy { API.getCommunityRetrofit().create(CommunityAPI::class.java) }
    private val communityMonepleAPI: CommunityMonepleAPI by lazy { API.getRetrofitV3().create(CommunityMonepleAPI::class.java) }
    private val gwaminbossMonepleAPI: GwaminbossMonepleAPI by lazy { API.getRetrofitV3().create(GwaminbossMonepleAPI::class.java) }

    override suspend fun getCommunityBestPosts(type: String?): CommunityBestPostResponse {
        return communityAPI.getBestPosts(type)
    }

    override suspend fun getCommunityMonepleToken(
        serverUrl: String,
        bearerToken: String
    ): CommunityMonepleTokenResponse {
        return communityMonepleAPI.getCommunityMonepleToken(serverUrl, bearerToken)
    }

    override suspend fun getGwaminbossMonepleToken(
        serverUrl: String,
        bearerToken: String
    ): Pair<GwaminbossMonepleTokenResponse?, GwaminbossErrorResponse?> {
        // Any exception from the call other than cancellation, such as a network failure, becomes
        // an error value, so callers only inspect the pair.
        return try {
            val response = gwaminbossMonepleAPI.getGwaminbossMonepleToken(serverUrl, bearerToken)
            val body = response.body()
            val errorBody = response.errorBody()
            // A non-null body wins, and any error body is then ignored.
            if (body != null) {
                Pair(body, null)
            } else {
                // If there is neither a body nor an error body, the result is Pair(null, null), so
                // callers must handle both sides being empty.
                Pair(null, errorBody?.toGwaminbossErrorResponse())
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still stops the caller. This catch must come
            // before the Exception one, which would otherwise absorb it.
            throw e
        } catch (e: Exception) {
            // The message may be null, which gives an error response whose error field is null.
            Pair(null, GwaminbossErrorResponse(error = e.message))
        }
    }
}
