/*
 * Declares two suspending Retrofit GET calls that fetch ad info for two different home banner
 * slots.
 */
package com.dalritix.dalritix.v2.data.api.home

import retrofit2.http.GET

interface HomeAdAPI {
    @GET("ad/banner/homeTop")
    suspend fun getHomeTopAdResponse(): HomeAdInfoResponse

    @GET("ad/banner/homeScrollBottom")
    suspend fun getHomeScrollBottomAdResponse(): HomeAdInfoResponse
}
