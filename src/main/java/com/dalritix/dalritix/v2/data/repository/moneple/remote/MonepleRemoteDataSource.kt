/*
 * Declares the suspending remote calls for community best posts and for Moneple tokens, which can
 * come from the community or the Gwaminboss service using a server URL and bearer token.
 */
package com.dalritix.dalritix.v2.data.repository.moneple.remote

import com.dalritix.dalritix.v2.data.api.moneple.response.CommunityBestPostResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.CommunityMonepleTokenResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.GwaminbossErrorResponse
import com.dalritix.dalritix.v2.data.api.moneple.response.GwaminbossMonepleTokenResponse

interface MonepleRemoteDataSource {
    suspend fun getCommunityBestPosts(type: String?): CommunityBestPostResponse
    suspend fun getCommunityMonepleToken(serverUrl: String, bearerToken: String): CommunityMonepleTokenResponse
    /**
     * Returns a pair of success body and error, so callers check which side is set.
     */
    suspend fun getGwaminbossMonepleToken(serverUrl: String, bearerToken: String): Pair<GwaminbossMonepleTokenResponse?, GwaminbossErrorResponse?>
}
