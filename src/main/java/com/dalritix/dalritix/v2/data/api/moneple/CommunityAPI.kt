/*
 * Retrofit endpoint that fetches the best community posts for a type, which is sent as a path
 * segment.
 */
package com.dalritix.dalritix.v2.data.api.moneple

import com.dalritix.dalritix.v2.data.api.moneple.response.CommunityBestPostResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface CommunityAPI {

    @GET("best-posts/{type}")
    suspend fun getBestPosts(@Path("type") type: String?): CommunityBestPostResponse
}
