/*
 * Reads and submits town certification on one endpoint path, both calls using the caller's
 * Authorization value. The GET parses its reply into a typed response.
 */
package com.dalritix.dalritix.v2.data.api.townwalk

import com.dalritix.dalritix.v2.data.api.townwalk.request.PostTownCertificationRequestBody
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetTownCertificationResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface TownCertificationAPI {

    @GET("townwalk/certification")
    suspend fun getTownCertificationInfo(
        @Header("Authorization") token: String,
    ): GetTownCertificationResponse

    /**
     * Returning Response<ResponseBody> means HTTP error codes do not throw, so callers must check
     * the status and read the raw body themselves.
     */
    @POST("townwalk/certification")
    suspend fun postTownCertificationInfo(
        @Header("Authorization") token: String,
        @Body body: PostTownCertificationRequestBody
    ): Response<ResponseBody>

}
