/*
 * Declares the suspend contract for reading and writing daily record data, points and body images,
 * with each call taking the caller's token rather than looking one up. Reads return a pair whose
 * first slot holds the parsed model and whose second holds an ErrorResponse, so callers must
 * inspect both slots. Writes return the raw Retrofit Response<Unit>, leaving status checks to the
 * caller. Several record kinds follow the same triple: get by a date string, post to create, put
 * to update.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.record

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestGetEyesBodyImage
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadImageData
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadSetEyesBody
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
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Silences the static-analysis warning on function count, since each record kind adds up to three
 * members to this single interface.
 */
@Suppress("TooManyFunctions")
interface GenietRecordRepository {
    /**
     * Combines several filters into one main-screen request; snsCondition and menstruationType are
     * plain Ints and mainType a String, passed through as given.
     */
    suspend fun getUserMainData(
        token: String,
        owner: String,
        date: String,
        snsCondition: Int,
        mainType: String,
        menstruationType: Int,
    ): Pair<GenietGetUserMain?, ErrorResponse?>

    /**
     * Sends a point category and gets back a GenietGetRandomPoint model, or an ErrorResponse in
     * the pair's second slot.
     */
    suspend fun postPoint(
        token: String,
        body: GenietPointCategory,
    ): Pair<GenietGetRandomPoint?, ErrorResponse?>

    /**
     * Unlike postPoint, the update yields only the HTTP response with no parsed body, so success
     * must be read from its status.
     */
    suspend fun putPoint(
        token: String,
        body: GenietPutPoint,
    ): Response<Unit>

    suspend fun getGenietDailyFood(
        token: String,
        date: String,
    ): Pair<GenietGetDailyFood?, ErrorResponse?>

    suspend fun postGenietDailyFood(
        token: String,
        body: GenietDailyFood,
    ): Response<Unit>

    suspend fun putGenietDailyFood(
        token: String,
        body: GenietDailyFood,
    ): Response<Unit>

    /**
     * Posts image metadata for a type and returns a single UserNoonBodyImage, while postArrayImage
     * takes the same inputs but returns the array variant.
     */
    suspend fun postImage(
        accessToken: String,
        type: String,
        requestUpLoadImageData: RequestUpLoadImageData,
    ): Pair<UserNoonBodyImage?, ErrorResponse?>

    suspend fun postArrayImage(
        accessToken: String,
        type: String,
        requestUpLoadImageData: RequestUpLoadImageData,
    ): Pair<UserNoonBodyArrayImage?, ErrorResponse?>

    /**
     * Takes a complete url and a prepared RequestBody with no token parameter, so any
     * authorisation must already be carried by the url or the body.
     */
    suspend fun uploadImageToS3(
        url: String,
        body: RequestBody,
    ): Response<Unit>

    /**
     * Posts the eyes-body upload request and reports only the HTTP outcome.
     */
    suspend fun uploadEyesBody(
        accessToken: String,
        requestUpLoadSetEyesBody: RequestUpLoadSetEyesBody,
    ): Response<Unit>

    /**
     * Fetches the eyes-body images selected by the request object, not by a date string like the
     * other reads.
     */
    suspend fun getEyesBodyImage(
        accessToken: String,
        requestGetEyesBodyImage: RequestGetEyesBodyImage,
    ): Pair<GenietGetNoonBodyImage?, ErrorResponse?>

    suspend fun getBowel(
        token: String,
        date: String,
    ): Pair<GenietGetBowel?, ErrorResponse?>

    suspend fun postBowel(
        token: String,
        body: GenietBowel,
    ): Response<Unit>

    suspend fun putBowel(
        token: String,
        body: GenietBowel,
    ): Response<Unit>

    suspend fun getBmi(
        token: String,
        date: String,
    ): Pair<GenietGetBmi?, ErrorResponse?>

    suspend fun postBmi(
        token: String,
        body: GenietBmi,
    ): Response<Unit>

    suspend fun putBmi(
        token: String,
        body: GenietBmi,
    ): Response<Unit>

    suspend fun getWater(
        token: String,
        date: String,
    ): Pair<GenietGetWater?, ErrorResponse?>

    suspend fun postWater(
        token: String,
        body: GenietWater,
    ): Response<Unit>

    suspend fun putWater(
        token: String,
        body: GenietWater,
    ): Response<Unit>

    /**
     * Weight is written through post and put, both returning only the HTTP response.
     */
    suspend fun postWeight(
        token: String,
        body: GenietWeight,
    ): Response<Unit>

    suspend fun putWeight(
        token: String,
        body: GenietWeight,
    ): Response<Unit>

    /**
     * Diary entries follow the same get, post and put pattern as bowel, BMI and water.
     */
    suspend fun getDiary(
        token: String,
        date: String,
    ): Pair<GenietGetDiary?, ErrorResponse?>

    suspend fun postDiary(
        token: String,
        body: GenietDiary,
    ): Response<Unit>

    suspend fun putDiary(
        token: String,
        body: GenietDiary,
    ): Response<Unit>
}
