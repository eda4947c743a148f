/*
 * Retrofit call that fetches a community token from a full URL the caller supplies, with the
 * Authorization header also passed in.
 */
package com.dalritix.dalritix.v2.data.api.moneple

import com.dalritix.dalritix.v2.data.api.moneple.response.CommunityMonepleTokenResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface CommunityMonepleAPI {
    @GET
    suspend fun getCommunityMonepleToken(
        @Url serverUrl: String,
        @Header("Authorization") bearerToken: String,
    ): CommunityMonepleTokenResponse
}
