/*
 * Declares the raw token calls, both returning nullable responses.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.community.remote

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.CommunityTokenResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MindKeyTokenResponse

/**
 * Mind key & 커뮤니티 API 토큰
 */
interface CommunityRemoteDataSource {

    /**
     * Trades an app token for a mind key token response.
     */
    suspend fun getMindKeyToken(dalriTixToken: String): MindKeyTokenResponse?

    suspend fun getCommunityToken(mindKeyToken: String, url: String): CommunityTokenResponse?
}
