/*
 * Declares the Retrofit endpoints for login, the account merge check, daily health records,
 * menstruation cycle data and image uploads. Retrofit turns each suspend method into one HTTP
 * call. Most methods take the caller's token and pass it unchanged as the Authorization header
 * value. Methods that return a body type give back the decoded body and throw on a non-2xx status.
 * Methods that return Response<Unit> hand the status back for the caller to check.
 */
package com.dalritix.dalritix.v2.data.api.geniet

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietBmiRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietBowelRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietDailyFoodRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietDiaryRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietPointCategoryRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietPutPointRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietWaterRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietWeightRequest
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestGetEyesBodyImage
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadImageData
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadSetEyesBody
import com.dalritix.dalritix.v2.data.api.geniet.response.GenietDailyWeightResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.GenietIsMergedResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.GenietWebCategoryResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.GenietWebLoginResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.GenietWebUserResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.InbodyUploadUrlKeyResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetBmiResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetBowelResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetDailyFoodResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetDiaryResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetNoonBodyImageResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetWaterResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietRandomPointResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietUserMainDataResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationCycleResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationListResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NoonBodyArrayImageResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NoonBodyImageUploadResponse
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime, and every method is a suspend function, so each
 * must be called from a coroutine.
 */
interface GenietWebAPI {

    /**
     * Sends the six values as an application/x-www-form-urlencoded body. The path has no leading
     * slash, so Retrofit resolves it under the base URL's own path. Paths that start with "/"
     * resolve from the host root instead.
     */
    @POST("v1/user/sign")
    @FormUrlEncoded
    suspend fun postLogin(
        @Field("serviceCode") serviceCode: String,
        @Field("type") type: String,
        @Field("owner") owner: String,
        @Field("SSAID") ssaId: String,
        @Field("phone") phone: String,
        @Field("pushId") pushId: String
    ): GenietWebLoginResponse

    /**
     * The service argument is URL-encoded into the {service} segment. The map is written as the
     * request body by the registered converter, so its keys and value types decide the payload.
     */
    @POST("v2/user/sign/{service}")
    suspend fun postFindUserInfo(
        @Path("service") service: String,
        @Body map: HashMap<String, Any>
    ): GenietWebUserResponse

    /**
     * The token is sent exactly as given, so the caller must include any scheme prefix the server
     * expects; code goes in the query string.
     */
    @GET("/v2/user/merged/extern/dalritix")
    suspend fun getUserMergedData(
        @Header("Authorization") token: String,
        @Query("code") code: String
    ): GenietIsMergedResponse

    /**
     * Although it is named like a read, this is a POST with a form body. The Int fields are
     * written as their decimal text, e.g. snsCondition 1 becomes "1".
     */
    @POST("/v1/user/main-2")
    @FormUrlEncoded
    suspend fun getUserRecordData(
        @Header("Authorization") token: String,
        @Field("owner") owner: String,
        @Field("date") date: String,
        @Field("snsCondition") snsCondition: Int,
        @Field("mainType") mainType: String,
        @Field("menstruationType") menstruationType: Int
    ): GenietUserMainDataResponse

    /**
     * owner and date are appended as query parameters to the slash-rooted path.
     */
    @GET("/v1/menstruation")
    suspend fun getMenstruation(
        @Header("Authorization") token: String,
        @Query("owner") owner: String,
        @Query("date") date: String
    ): MenstruationListResponse

    /**
     * Issues a POST whose JsonObject body is sent as built, so its keys must match what the server
     * reads; owner travels in the query string, not in the body.
     */
    @POST("/v1/menstruation")
    suspend fun putMenstruation(
        @Header("Authorization") token: String,
        @Query("owner") owner: String,
        @Body body: JsonObject
    ): MenstruationResponse

    @GET("/v1/menstruation/next")
    suspend fun getNextMenstruation(
        @Header("Authorization") token: String,
        @Query("owner") owner: String
    ): MenstruationResponse

    @GET("/v1/menstruation/cycle")
    suspend fun getCycle(
        @Header("Authorization") token: String,
        @Query("owner") owner: String
    ): MenstruationCycleResponse

    /**
     * Sends owner as a query parameter and the cycle values as form fields. Unlike putCycle, it
     * also sends latestAt.
     */
    @POST("/v1/menstruation/cycle")
    @FormUrlEncoded
    suspend fun postCycle(
        @Header("Authorization") token: String,
        @Query("owner") owner: String,
        @Field("cycle") cycle: Int,
        @Field("period") period: Int,
        @Field("isAverage") isAverage: Int,
        @Field("latestAt") latestAt: String
    ): MenstruationCycleResponse

    /**
     * Sends the same fields as postCycle without latestAt, using PUT on the same path.
     */
    @PUT("/v1/menstruation/cycle")
    @FormUrlEncoded
    suspend fun putCycle(
        @Header("Authorization") token: String,
        @Query("owner") owner: String,
        @Field("cycle") cycle: Int,
        @Field("period") period: Int,
        @Field("isAverage") isAverage: Int
    ): MenstruationCycleResponse

    /**
     * Takes no token and no arguments, and its relative path is resolved under the base URL.
     */
    @GET("v2/setting/community-bar")
    suspend fun getCommunityCategory(): GenietWebCategoryResponse

    /**
     * The type argument fills {type}. This shares its request body type with uploadArrayImages but
     * decodes a single-image response.
     */
    @POST("/v1/image/{type}")
    suspend fun uploadImages(
        @Header("Authorization") token: String,
        @Path("type") type: String,
        @Body requestUpLoadImageData: RequestUpLoadImageData
    ): NoonBodyImageUploadResponse

    /**
     * Uses the same body as uploadImages but posts to the array path and decodes an array-style
     * response.
     */
    @POST("/v1/image/array/{type}")
    suspend fun uploadArrayImages(
        @Header("Authorization") token: String,
        @Path("type") type: String,
        @Body requestUpLoadImageData: RequestUpLoadImageData
    ): NoonBodyArrayImageResponse

    @PUT
    suspend fun putImageUpload(
        @Url url: String?,
        @Body body: RequestBody
    ): Response<Unit>

    /**
     * Has the same shape as putImageUpload but requires a non-null url. A failing status comes
     * back in the Response rather than being thrown.
     */
    @PUT
    suspend fun uploadImagesToS3(@Url url: String, @Body body: RequestBody): Response<Unit>

    /**
     * Returns only the status; no body is decoded.
     */
    @POST("/v1/eyesBody")
    suspend fun uploadEyesBody(
        @Header("Authorization") token: String,
        @Body requestUpLoadSetEyesBody: RequestUpLoadSetEyesBody
    ): Response<Unit>

    /**
     * Reads images through a POST, with the query carried in the JSON body rather than in the URL.
     */
    @POST("/v1/eyesBody/view")
    suspend fun getEyesBody(
        @Header("Authorization") token: String,
        @Body requestGetEyesBodyImage: RequestGetEyesBodyImage
    ): GenietGetNoonBodyImageResponse


    /**
     * The pee, weight, water, daily-food, diary and bmi groups below follow one pattern: POST
     * creates, PUT sends the same request type to the same path, and GET reads one date.
     */
    @POST("/v3/pee")
    suspend fun postPee(
        @Header("Authorization") token: String,
        @Body requestBowelData: GenietBowelRequest
    ): Response<Unit>

    @PUT("/v3/pee")
    suspend fun putPee(
        @Header("Authorization") token: String,
        @Body requestBowelData: GenietBowelRequest
    ): Response<Unit>

    /**
     * The Kotlin parameter is named data but is sent as the "date" query key.
     */
    @GET("/v3/pee")
    suspend fun getPee(
        @Header("Authorization") token: String,
        @Query("date") data: String
    ): GenietGetBowelResponse

    /**
     * The weight group has no GET here; weight history is read through getDailyWeight.
     */
    @POST("/v3/weight")
    suspend fun postWeight(
        @Header("Authorization") token: String,
        @Body requestWeightData: GenietWeightRequest
    ): Response<Unit>

    @PUT("/v3/weight")
    suspend fun putWeight(
        @Header("Authorization") token: String,
        @Body requestWeightData: GenietWeightRequest
    ): Response<Unit>

    @POST("/v3/water")
    suspend fun postWater(
        @Header("Authorization") token: String,
        @Body requestWaterData: GenietWaterRequest
    ): Response<Unit>

    @PUT("/v3/water")
    suspend fun putWater(
        @Header("Authorization") token: String,
        @Body requestWaterData: GenietWaterRequest
    ): Response<Unit>

    /**
     * As in getPee, the data parameter is sent under the "date" query key.
     */
    @GET("/v3/water")
    suspend fun getWater(
        @Header("Authorization") token: String,
        @Query("date") data: String
    ): GenietGetWaterResponse

    /**
     * Posts a category request to the plan path and decodes a point response. It uses a different
     * path from putPoint.
     */
    @POST("/v3/point/plan")
    suspend fun postPoint(
        @Header("Authorization") token: String,
        @Body requestPointCategoryData: GenietPointCategoryRequest
    ): GenietRandomPointResponse

    /**
     * Returns only the status, so the caller must check isSuccessful to detect a rejected update.
     */
    @PUT("/v3/point")
    suspend fun putPoint(
        @Header("Authorization") token: String,
        @Body requestPutPointData: GenietPutPointRequest
    ): Response<Unit>


    /**
     * startDate and numberOfDays go in the query string, e.g. numberOfDays 7 is sent as "7".
     */
    @GET("/v3/daily-info/weight-logs")
    suspend fun getDailyWeight(
        @Header("Authorization") token: String,
        @Query("startDate") startDate: String,
        @Query("numberOfDays") numberOfDays: Int
    ): GenietDailyWeightResponse

    @POST("/v3/daily-food")
    suspend fun postDailyFood(
        @Header("Authorization") token: String,
        @Body body: GenietDailyFoodRequest
    ): Response<Unit>

    @GET("/v3/daily-food")
    suspend fun getDailyFood(
        @Header("Authorization") token: String,
        @Query("date") date: String
    ): GenietGetDailyFoodResponse

    /**
     * Sends the same GenietDailyFoodRequest type as postDailyFood, using PUT.
     */
    @PUT("/v3/daily-food")
    suspend fun putDailyFood(
        @Header("Authorization") token: String,
        @Body body: GenietDailyFoodRequest
    ): Response<Unit>

    @POST("/v3/diary")
    suspend fun postDiary(
        @Header("Authorization") token: String,
        @Body body: GenietDiaryRequest
    ): Response<Unit>

    @GET("/v3/diary")
    suspend fun getDiary(
        @Header("Authorization") token: String,
        @Query("date") date: String
    ): GenietGetDiaryResponse

    /**
     * Sends the same GenietDiaryRequest type as postDiary, using PUT.
     */
    @PUT("/v3/diary")
    suspend fun putDiary(
        @Header("Authorization") token: String,
        @Body body: GenietDiaryRequest
    ): Response<Unit>


    /**
     * Sends no Authorization header; only owner is passed, as a query parameter.
     */
    @GET("/v3/inbody/upload-url")
    suspend fun getInbodyUploadUrlKey(
        @Query("owner") owner: String
    ): InbodyUploadUrlKeyResponse

    @POST("/v3/bmi")
    suspend fun postBmi(
        @Header("Authorization") token: String,
        @Body body: GenietBmiRequest
    ): Response<Unit>

    @PUT("/v3/bmi")
    suspend fun putBmi(
        @Header("Authorization") token: String,
        @Body body: GenietBmiRequest
    ): Response<Unit>

    /**
     * Reads the record for one date under the "date" query key and decodes it as
     * GenietGetBmiResponse.
     */
    @GET("/v3/bmi")
    suspend fun getBmi(
        @Header("Authorization") token: String,
        @Query("date") date: String
    ): GenietGetBmiResponse


}
