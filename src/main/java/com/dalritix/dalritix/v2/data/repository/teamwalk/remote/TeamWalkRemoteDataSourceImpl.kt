/*
 * Implements the team walk remote data source by passing each call unchanged to a Retrofit
 * TeamWalkAPI service. It adds no mapping, caching or error handling. For the calls that return a
 * body type, Retrofit raises HTTP failures and network errors as exceptions, and these reach the
 * caller directly.
 */
package com.dalritix.dalritix.v2.data.repository.teamwalk.remote

import com.dalritix.dalritix.v2.data.api.common.CommonResult
import com.dalritix.dalritix.v2.data.api.teamwalk.TeamWalkAPI
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkPaybackResponse
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkS3UrlResponse
import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkTemplateInfoResponse
import com.dalritix.util.network.api.API

import okhttp3.RequestBody

import retrofit2.Response

class TeamWalkRemoteDataSourceImpl : TeamWalkRemoteDataSource {
    /**
     * The service is built on first use from the client returned by API.getRetrofitTeamWalk(), so
     * constructing this class does no network setup. Kotlin's default synchronized lazy creates it
     * only once, even when first calls run concurrently.
     */
    private val teamWalkApi: TeamWalkAPI by lazy {
        API.getRetrofitTeamWalk().create(TeamWalkAPI::class.java)
    }

    override suspend fun getTimeStampTemplateInfo(bearerToken: String, challengeId: Int): TeamWalkTemplateInfoResponse {
        return teamWalkApi.getTimeStampTemplateInfo(bearerToken, challengeId)
    }

    override suspend fun getTeamWalkS3Url(bearerToken: String, challengeId: Int): TeamWalkS3UrlResponse {
        return teamWalkApi.getTeamWalkS3Url(bearerToken, challengeId)
    }

    override suspend fun uploadTimeStamp(bearerToken: String, challengeId: Int, imageUrl: String): CommonResult {
        return teamWalkApi.uploadTimeStamp(bearerToken, challengeId, imageUrl)
    }

    /**
     * Sends stampSlotId along with the image URL, unlike uploadTimeStamp, which sends only the
     * challenge id and URL.
     */
    override suspend fun uploadTimeStampV2(bearerToken: String, challengeId: Int, stampSlotId: Int, imageUrl: String): CommonResult {
        return teamWalkApi.uploadTimeStampV2(bearerToken, challengeId, stampSlotId, imageUrl)
    }

    /**
     * Takes the same arguments as uploadTimeStampV2 but returns a TeamWalkPaybackResponse instead
     * of a CommonResult.
     */
    override suspend fun uploadTimeStampPayback(bearerToken: String, challengeId: Int, stampSlotId: Int, imageUrl: String): TeamWalkPaybackResponse {
        return teamWalkApi.uploadTimeStampPayback(bearerToken, challengeId, stampSlotId, imageUrl)
    }

    /**
     * The interface name differs from the service method uploadImagesToS3. The url and body are
     * forwarded as they are.
     */
    override suspend fun putUploadImageToS3(url: String, file: RequestBody): Response<Unit> {
        return teamWalkApi.uploadImagesToS3(url, file)
    }
}
