/*
 * Retrofit endpoint that fetches mediation ad configurations for one operating system, defaulting
 * to Android.
 */
package com.dalritix.dalritix.v2.data.api.unpa

import com.dalritix.dalritix.v2.data.api.unpa.response.UnpaAdInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface UnpaAdAPI {
    @GET("mediation")
    suspend fun getAdData(@Query("os") os: String = "android"): List<UnpaAdInfoResponse>
}
