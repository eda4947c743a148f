/*
 * Declares the remote calls for the team walk stamp feature: reading a stamp template, getting an
 * S3 upload URL, recording a stamp image URL in three variants, and sending image bytes to a given
 * URL.
 */
package com.dalritix.dalritix.v2.data.repository.teamwalk.remote

import com.dalritix.dalritix.v2.data.api.common.CommonResult
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkPaybackResponse
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkS3UrlResponse
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkTemplateInfoResponse

import okhttp3.RequestBody

import retrofit2.Response

interface TeamWalkRemoteDataSource {
    suspend fun getTimeStampTemplateInfo(bearerToken: String, challengeId: Int): TeamWalkTemplateInfoResponse
    suspend fun getTeamWalkS3Url(bearerToken: String, challengeId: Int): TeamWalkS3UrlResponse
    suspend fun uploadTimeStamp(bearerToken: String, challengeId: Int, imageUrl: String): CommonResult

    // v2
    suspend fun uploadTimeStampV2(bearerToken: String, challengeId: Int, stampSlotId: Int, imageUrl: String): CommonResult

    // payback
    suspend fun uploadTimeStampPayback(bearerToken: String, challengeId: Int, stampSlotId: Int, imageUrl: String): TeamWalkPaybackResponse

    /**
     * Unlike the other calls, this takes no bearer token and returns the raw Retrofit Response, so
     * the caller must check the HTTP status itself.
     */
    suspend fun putUploadImageToS3(url: String, file: RequestBody): Response<Unit>
}
