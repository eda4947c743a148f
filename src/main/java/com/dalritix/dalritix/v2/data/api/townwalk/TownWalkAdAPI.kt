/*
 * Fetches the banner ad for the town walk tab's bottom, with the version sent as a query
 * parameter. Unlike the other town walk calls, it sends no Authorization header.
 */
package com.dalritix.dalritix.v2.data.api.townwalk

import com.dalritix.dalritix.v2.data.api.townwalk.response.NaviBottomAdResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TownWalkAdAPI {

    @GET("ad/banner/townwalkTabBottom")
    suspend fun getTownWalkNaviBottomAdResponse(
        @Query("version") version: String,
    ): NaviBottomAdResponse
}
