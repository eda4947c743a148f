/*
 * Declares Retrofit suspend endpoints for a team-walk challenge chosen by the path id. They fetch
 * a pair of URL strings and a template, PUT a raw body to a caller-supplied URL, and post a URL
 * string as a proofshot through three routes. The Authorization value is passed in whole on each
 * call.
 */
package com.dalritix.dalritix.v2.data.api.teamwalk

import com.dalritix.dalritix.v2.data.api.common.CommonResult
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkPaybackResponse
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkS3UrlResponse
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkTemplateInfoResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface TeamWalkAPI {

    @GET("teamWalk/challenge/{id}/proofshot-url")
    suspend fun getTeamWalkS3Url(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int
    ): TeamWalkS3UrlResponse

    @PUT
    suspend fun uploadImagesToS3(
        @Url url: String,
        @Body body: RequestBody,
    ): Response<Unit>

    @GET("teamWalk/challenge/{id}/proofshot-template")
    suspend fun getTimeStampTemplateInfo(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int
    ): TeamWalkTemplateInfoResponse

    @POST("teamWalk/challenge/{id}/proofshot")
    suspend fun uploadTimeStamp(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("url") url: String
    ): CommonResult

    /**
     * Adds slotId to the first variant's inputs, and url still goes as a query parameter, not in
     * the body.
     */
    @POST("teamWalk/challenge/{id}/proofshot-v2")
    suspend fun uploadTimeStampV2(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("slotId") stampSlotId: Int,
        @Query("url") url: String
    ): CommonResult

    /**
     * Takes the same inputs as the v2 call but decodes a reply carrying imageUrl and status.
     */
    @POST("teamWalk/challenge/{id}/payback-proofshot")
    suspend fun uploadTimeStampPayback(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("slotId") stampSlotId: Int,
        @Query("url") url: String
    ): TeamWalkPaybackResponse
}
