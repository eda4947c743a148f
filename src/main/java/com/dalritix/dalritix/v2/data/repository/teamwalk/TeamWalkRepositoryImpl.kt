/*
 * Implements the team walk timestamp calls by forwarding each one to the remote data source, with
 * the caller's bearer token and ids unchanged. Every method except the S3 upload passes the
 * response through remoteResult with a mapper. The mapper either converts the response to a model
 * or, for the two plain upload calls, extracts a string result. The S3 upload hands back the data
 * source's Response as is.
 */
package com.dalritix.dalritix.v2.data.repository.teamwalk

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkPaybackResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkS3Url
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampData
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.toPaybackResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.toTeamWalkS3Url
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.toTimeStampData
import com.dalritix.dalritix.v2.data.repository.teamwalk.remote.TeamWalkRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.teamwalk.remote.TeamWalkRemoteDataSourceImpl

import kotlin.Pair
import kotlin.Unit

import okhttp3.RequestBody

import retrofit2.Response

class TeamWalkRepositoryImpl: TeamWalkRepository {

    private val teamWalkDataSource: TeamWalkRemoteDataSource = TeamWalkRemoteDataSourceImpl()

    override suspend fun getTimeStampTemplateInfo(
        bearerToken: String,
        challengeId: Int
    ): Pair<TeamWalkTimeStampData?, ErrorResponse?> {
        return teamWalkDataSource.getTimeStampTemplateInfo(bearerToken, challengeId).remoteResult {
            it?.toTimeStampData()
        }
    }

    override suspend fun getTeamWalkS3Url(bearerToken: String, challengeId: Int): Pair<TeamWalkS3Url?, ErrorResponse?> {
        return teamWalkDataSource.getTeamWalkS3Url(bearerToken, challengeId).remoteResult {
            it?.toTeamWalkS3Url()
        }
    }

    override suspend fun uploadTimeStamp(
        bearerToken: String,
        challengeId: Int,
        imageUrl: String
    ): Pair<String?, ErrorResponse?> {
        // The safe cast gives null when the response is null or when its result is not a String,
        // so an unexpected result type maps to null instead of throwing.
        return teamWalkDataSource.uploadTimeStamp(bearerToken, challengeId, imageUrl).remoteResult { it?.result as? String }
    }

    override suspend fun uploadTimeStampV2(
        bearerToken: String,
        challengeId: Int,
        stampSlotId: Int,
        imageUrl: String
    ): Pair<String?, ErrorResponse?> {
        // Uses the same string extraction as uploadTimeStamp, with the stamp slot id added to the
        // request.
        return teamWalkDataSource.uploadTimeStampV2(bearerToken, challengeId, stampSlotId, imageUrl)
            .remoteResult { it?.result as? String }
    }

    override suspend fun uploadTimeStampPayback(
        bearerToken: String,
        challengeId: Int,
        stampSlotId: Int,
        imageUrl: String
    ): Pair<TeamWalkPaybackResult?, ErrorResponse?> {
        return teamWalkDataSource.uploadTimeStampPayback(bearerToken, challengeId, stampSlotId, imageUrl)
            .remoteResult { it?.toPaybackResult() }
    }

    /**
     * Narrows the interface's nullable return type to a non-null Response, which Kotlin allows for
     * overrides. The result skips remoteResult entirely.
     */
    override suspend fun uploadImageToS3(url: String, file: RequestBody): Response<Unit> {
        return teamWalkDataSource.putUploadImageToS3(url, file)
    }
}
