/*
 * Declares the network call that posts one location-collection log and returns the raw Retrofit
 * response.
 */
package com.dalritix.dalritix.v2.data.repository.location.collector.remote

import okhttp3.ResponseBody
import retrofit2.Response

interface LocationCollectorRemoteDataSource {
    suspend fun postLocationCollect(
        bearerToken: String?,
        createdAt: String?,
        location: String?
    ): Response<ResponseBody>
}
