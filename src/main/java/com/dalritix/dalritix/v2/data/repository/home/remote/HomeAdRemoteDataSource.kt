/*
 * Contract for fetching the top and scroll-bottom ad responses, where null means no response.
 */
package com.dalritix.dalritix.v2.data.repository.home.remote

import com.dalritix.dalritix.v2.data.api.home.HomeAdInfoResponse

interface HomeAdRemoteDataSource {
    suspend fun getHomeTopAdResponse(): HomeAdInfoResponse?
    suspend fun getHomeScrollBottomAdResponse(): HomeAdInfoResponse?
}
