/*
 * Retrofit call that fetches a token from a URL the caller supplies, with the Authorization header
 * passed in.
 */
package com.dalritix.dalritix.v2.data.api.moneple

import com.dalritix.dalritix.v2.data.api.moneple.response.GwaminbossMonepleTokenResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface GwaminbossMonepleAPI {
    /**
     * The Response wrapper lets callers read the HTTP status and error body, rather than catching
     * an HttpException on a non-2xx reply.
     */
    @GET
    suspend fun getGwaminbossMonepleToken(
        @Url serverUrl: String,
        @Header("Authorization") bearerToken: String,
    ): Response<GwaminbossMonepleTokenResponse>
}
