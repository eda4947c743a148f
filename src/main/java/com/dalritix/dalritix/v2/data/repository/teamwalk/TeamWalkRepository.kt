/*
 * Declares the team walk timestamp operations: fetching a challenge's stamp template and an S3
 * upload URL, submitting stamped images in three variants, and putting the image file to S3.
 * Callers pass the bearer token on each call, and all but the S3 upload return a pair holding a
 * value or an ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.teamwalk

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkPaybackResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkS3Url
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampData

import kotlin.Pair
import kotlin.Unit

import okhttp3.RequestBody

import retrofit2.Response

interface TeamWalkRepository {

    suspend fun getTimeStampTemplateInfo(bearerToken: String, challengeId: Int): Pair<TeamWalkTimeStampData?, ErrorResponse?>

    suspend fun getTeamWalkS3Url(bearerToken: String, challengeId: Int): Pair<TeamWalkS3Url?, ErrorResponse?>

    suspend fun uploadTimeStamp(bearerToken: String, challengeId: Int, imageUrl: String): Pair<String?, ErrorResponse?>

    suspend fun uploadTimeStampV2(
        bearerToken: String,
        challengeId: Int,
        stampSlotId: Int,
        imageUrl: String
    ): Pair<String?, ErrorResponse?>

    suspend fun uploadTimeStampPayback(
        bearerToken: String,
        challengeId: Int,
        stampSlotId: Int,
        imageUrl: String
    ): Pair<TeamWalkPaybackResult?, ErrorResponse?>

    /**
     * Returns the raw Retrofit Response instead of a pair, so callers check its status themselves.
     */
    suspend fun uploadImageToS3(url: String, file: RequestBody): Response<Unit>?

}
