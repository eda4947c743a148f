/*
 * Connects the record screens to a remote Geniet data source, covering daily food, diary, BMI,
 * water, bowel, weight, main-screen data, points and body images. Reads and the point post call
 * the data source, then hand the retrofit Response to remoteResult with a mapper that turns the
 * body into a data-model type, giving a Pair of result and ErrorResponse. Writes convert the
 * domain model into its request form and return the raw Response<Unit>, so callers check the
 * status themselves. The class keeps no state besides its one data source, so no call depends on
 * another having run first.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.record

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestGetEyesBodyImage
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadImageData
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadSetEyesBody
import com.dalritix.dalritix.v2.data.api.geniet.response.record.toUserGetNoonBodyImage
import com.dalritix.dalritix.v2.data.api.geniet.response.record.toNoonBodyImageArrayEntity
import com.dalritix.dalritix.v2.data.api.geniet.response.record.toNoonBodyImageEntity
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietBmi
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietBowel
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietDailyFood
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietDiary
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBmi
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBowel
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetDailyFood
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetDiary
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetNoonBodyImage
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetRandomPoint
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetUserMain
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetWater
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietPointCategory
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietPutPoint
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietWater
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietWeight
import com.dalritix.dalritix.v2.data.model.geniet.record.UserNoonBodyArrayImage
import com.dalritix.dalritix.v2.data.model.geniet.record.UserNoonBodyImage
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietBmiRequest
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietBowelRequest
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietDailyFoodRequest
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietDiaryRequest
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetBmi
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetBowel
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetDailyFood
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetDiary
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetRandomPoint
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetUserMain
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietGetWater
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietPointCategoryRequest
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietPutPointRequest
import com.dalritix.dalritix.v2.data.model.geniet.record.toGenietWaterRequest
import com.dalritix.dalritix.v2.data.repository.geniet.remote.GenietDataSource
import com.dalritix.dalritix.v2.data.repository.geniet.remote.GenietDataSourceImpl

import kotlin.Pair
import kotlin.Unit

import okhttp3.RequestBody

import retrofit2.Response

/**
 * Pure pass-through repository: each method makes exactly one data source call, with no caching,
 * retrying or token handling of its own.
 */
class GenietRecordRepositoryImpl : GenietRecordRepository {
    /**
     * Built in place instead of passed to the constructor, so each repository instance owns its
     * own data source and callers cannot swap in another one.
     */
    private val genietDataSource: GenietDataSource = GenietDataSourceImpl()

    /**
     * Read pattern shared by every date-based getter below: fetch by token and date, then map the
     * response body through remoteResult.
     */
    override suspend fun getGenietDailyFood(token: String, date: String): Pair<GenietGetDailyFood?, ErrorResponse?> {
        val response = genietDataSource.getGenietDailyFood(token, date)
        // The safe call means a missing body maps to a null model instead of throwing, so a null
        // first element of the Pair can come from an empty body as well as from a failure.
        return response.remoteResult { it?.toGenietGetDailyFood() }
    }

    /**
     * Post and put of the same record use the same request converter and differ only in which data
     * source call they make.
     */
    override suspend fun postGenietDailyFood(
        token: String,
        body: GenietDailyFood
    ): Response<Unit> {
        // The Response is returned unchanged, so a caller must read isSuccessful or the status
        // code to see whether the save worked.
        return genietDataSource.postGenietDailyFood(token, body.toGenietDailyFoodRequest())
    }

    override suspend fun putGenietDailyFood(
        token: String,
        body: GenietDailyFood
    ): Response<Unit> {
        return genietDataSource.putGenietDailyFood(token, body.toGenietDailyFoodRequest())
    }

    /**
     * Same fetch and map as daily food, using the diary mapper.
     */
    override suspend fun getDiary(token: String, date: String): Pair<GenietGetDiary?, ErrorResponse?> {
        val response = genietDataSource.getDiary(token, date)
        return response.remoteResult { it?.toGenietGetDiary() }
    }

    /**
     * Diary create; the matching update follows with the same conversion.
     */
    override suspend fun postDiary(
        token: String,
        body: GenietDiary
    ): Response<Unit> {
        return genietDataSource.postDiary(token, body.toGenietDiaryRequest())
    }

    override suspend fun putDiary(
        token: String,
        body: GenietDiary
    ): Response<Unit> {
        return genietDataSource.putDiary(token, body.toGenietDiaryRequest())
    }

    /**
     * BMI read, following the same token and date pattern.
     */
    override suspend fun getBmi(token: String, date: String): Pair<GenietGetBmi?, ErrorResponse?> {
        val response = genietDataSource.getBmi(token, date)
        return response.remoteResult { it?.toGenietGetBmi() }
    }

    override suspend fun postBmi(
        token: String,
        body: GenietBmi
    ): Response<Unit> {
        return genietDataSource.postBmi(token, body.toGenietBmiRequest())
    }

    override suspend fun putBmi(
        token: String,
        body: GenietBmi
    ): Response<Unit> {
        return genietDataSource.putBmi(token, body.toGenietBmiRequest())
    }

    /**
     * Water read; the water post and put below share one converter.
     */
    override suspend fun getWater(token: String, date: String): Pair<GenietGetWater?, ErrorResponse?> {
        val response = genietDataSource.getWater(token, date)
        return response.remoteResult { it?.toGenietGetWater() }
    }

    override suspend fun postWater(
        token: String,
        body: GenietWater
    ): Response<Unit> {
        return genietDataSource.postWater(token, body.toGenietWaterRequest())
    }

    override suspend fun putWater(
        token: String,
        body: GenietWater
    ): Response<Unit> {
        return genietDataSource.putWater(token, body.toGenietWaterRequest())
    }

    /**
     * Bowel read, with its post and put following the same pattern as the other records.
     */
    override suspend fun getBowel(token: String, date: String): Pair<GenietGetBowel?, ErrorResponse?> {
        val response = genietDataSource.getBowel(token, date)
        return response.remoteResult { it?.toGenietGetBowel() }
    }

    override suspend fun postBowel(
        token: String,
        body: GenietBowel
    ): Response<Unit> {
        return genietDataSource.postBowel(token, body.toGenietBowelRequest())
    }

    override suspend fun putBowel(
        token: String,
        body: GenietBowel
    ): Response<Unit> {
        return genietDataSource.putBowel(token, body.toGenietBowelRequest())
    }

    /**
     * Weight has only write calls here, so nothing in this class reads weight back.
     */
    override suspend fun postWeight(
        token: String,
        body: GenietWeight
    ): Response<Unit> {
        return genietDataSource.postWeight(token, body.toGenietWaterRequest())
    }

    override suspend fun putWeight(
        token: String,
        body: GenietWeight
    ): Response<Unit> {
        return genietDataSource.putWeight(token, body.toGenietWaterRequest())
    }

    /**
     * Gathers the main-screen data in one request, and every filter parameter goes to the data
     * source unchanged.
     */
    override suspend fun getUserMainData(
        token: String,
        owner: String,
        date: String,
        snsCondition: Int,
        mainType: String,
        menstruationType: Int,
    ): Pair<GenietGetUserMain?, ErrorResponse?> {
        // Named arguments tie each value to its parameter by name, so a change in the data
        // source's parameter order cannot quietly swap same-typed values such as date and mainType
        // (both String) or snsCondition and menstruationType (both Int).
        val response = genietDataSource.getUserMainData(
            token = token,
            owner =  owner,
            date = date,
            snsCondition = snsCondition,
            mainType = mainType,
            menstruationType = menstruationType,
        )
        return response.remoteResult { it?.toGenietGetUserMain() }
    }

    /**
     * Unlike the other posts, this one returns a mapped body, a GenietGetRandomPoint, in the Pair
     * form rather than a raw Response.
     */
    override suspend fun postPoint(
        token: String,
        body: GenietPointCategory
    ): Pair<GenietGetRandomPoint?, ErrorResponse?> {
        val response = genietDataSource.postPoint(token, body.toGenietPointCategoryRequest())
        return response.remoteResult { it?.toGenietGetRandomPoint() }
    }

    /**
     * Point update returns the raw Response, matching the other puts.
     */
    override suspend fun putPoint(
        token: String,
        body: GenietPutPoint
    ): Response<Unit> {
        return genietDataSource.putPoint(token, body.toGenietPutPointRequest())
    }

    /**
     * Takes the API request type directly, with no domain-to-request conversion, and maps the
     * reply to a single UserNoonBodyImage.
     */
    override suspend fun postImage(
        accessToken: String,
        type: String,
        requestUpLoadImageData: RequestUpLoadImageData
    ): Pair<UserNoonBodyImage?, ErrorResponse?> {
        val response = genietDataSource.postImage(
            accessToken = accessToken,
            type = type,
            requestUpLoadImageData = requestUpLoadImageData
        )
        return response.remoteResult { it?.toNoonBodyImageEntity() }
    }

    /**
     * Sends the same request type as postImage but maps the reply with the array mapper into
     * UserNoonBodyArrayImage, so callers pick the method by the reply shape they expect.
     */
    override suspend fun postArrayImage(
        accessToken: String,
        type: String,
        requestUpLoadImageData: RequestUpLoadImageData
    ): Pair<UserNoonBodyArrayImage?, ErrorResponse?> {
        val response = genietDataSource.postArrayImage(
            accessToken = accessToken,
            type = type,
            requestUpLoadImageData = requestUpLoadImageData
        )
        return response.remoteResult { it?.toNoonBodyImageArrayEntity() }
    }

    /**
     * Needs no access token: the target url and a prebuilt OkHttp RequestBody go through
     * unchanged, so the caller must build the body with its content type.
     */
    override suspend fun uploadImageToS3(
        url: String,
        body: RequestBody
    ): Response<Unit> {
        return genietDataSource.uploadImageToS3(url = url, body = body)
    }

    /**
     * Passes the prepared request and token through and returns the raw Response for the caller to
     * check.
     */
    override suspend fun uploadEyesBody(
        accessToken: String,
        requestUpLoadSetEyesBody: RequestUpLoadSetEyesBody
    ): Response<Unit> {
        return genietDataSource.uploadEyesBody(accessToken, requestUpLoadSetEyesBody)
    }

    /**
     * Fetches the saved body images for the given request and maps the body with
     * toUserGetNoonBodyImage, which gives a null result when the body is missing.
     */
    override suspend fun getEyesBodyImage(
        accessToken: String,
        requestGetEyesBodyImage: RequestGetEyesBodyImage
    ): Pair<GenietGetNoonBodyImage?, ErrorResponse?> {
        val response = genietDataSource.getEyesBodyImage(
            accessToken = accessToken,
            requestGetEyesBodyImage = requestGetEyesBodyImage
        )
        return response.remoteResult { it?.toUserGetNoonBodyImage() }
    }
}
