/*
 * Declares the suspend contract the app uses to reach the Geniet web service. It covers account
 * calls (category list, user lookup, login and merge status) and per-date health records. Food,
 * diary, BMI, water and bowel records each come as a get/post/put set, and weight has post/put. It
 * also covers point calls and several image uploads. Each call is independent, and token-taking
 * calls receive the token as an argument every time, so no session state sits behind the
 * interface. Calls typed with a response class hand back a parsed body, while calls typed
 * Response<Unit> leave the HTTP status for the caller to inspect.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.remote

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
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NoonBodyArrayImageResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NoonBodyImageUploadResponse

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response

/**
 * Every member is a suspend function, so it can only be called from a coroutine or from another
 * suspend function.
 */
interface GenietDataSource {
    suspend fun getCommunityCategory():GenietWebCategoryResponse

    /**
     * The lookup criteria travel as a loose HashMap with Any values, so the interface does not fix
     * which keys are sent. serviceCode is passed separately from that map.
     */
    suspend fun postFindUserInfo(serviceCode:String,map: HashMap<String, Any>):GenietWebUserResponse

    /**
     * Unlike the record calls below, login takes no token argument; the user is described entirely
     * by the six strings passed in.
     */
    suspend fun postLogin(

        serviceCode: String, type: String,owner: String, ssaId: String, phone: String,pushId:String)
    : GenietWebLoginResponse

    /**
     * The range is given as a start date plus a day count rather than an end date. The signature
     * does not fix the string format of startDate.
     */
    suspend fun getUserDailyWeightData(token: String, startDate: String, numberOfDays: Int): GenietDailyWeightResponse

    suspend fun getInbodyUploadURlKey(owner: String): InbodyUploadUrlKeyResponse

    /**
     * The url is nullable here, unlike the url of uploadImageToS3, so a caller may pass null
     * straight through to the implementation.
     */
    suspend fun putGenietInbodyImage(url:String?,body: RequestBody):Response<Unit>

    suspend fun getUserMergedInfo(token: String,code:String): GenietIsMergedResponse

    suspend fun getGenietDailyFood(token: String,date:String): GenietGetDailyFoodResponse

    /**
     * Post and put take the same request type, so the compiler cannot tell them apart for a given
     * body; the caller must choose which one to invoke.
     */
    suspend fun postGenietDailyFood(token: String,body:GenietDailyFoodRequest): Response<Unit>

    suspend fun putGenietDailyFood(token: String,body:GenietDailyFoodRequest): Response<Unit>

    suspend fun getDiary(token: String,date:String): GenietGetDiaryResponse

    suspend fun postDiary(token: String,body:GenietDiaryRequest): Response<Unit>

    suspend fun putDiary(token: String,body:GenietDiaryRequest): Response<Unit>

    suspend fun getBmi(token: String,date:String): GenietGetBmiResponse

    suspend fun postBmi(token: String,body:GenietBmiRequest): Response<Unit>

    suspend fun putBmi(token: String,body:GenietBmiRequest): Response<Unit>


    suspend fun getWater(token: String, date:String): GenietGetWaterResponse

    suspend fun postWater(token: String, body:GenietWaterRequest): Response<Unit>

    suspend fun putWater(token: String,body:GenietWaterRequest): Response<Unit>

    suspend fun getBowel(token: String,date:String): GenietGetBowelResponse

    suspend fun postBowel(token: String, body:GenietBowelRequest): Response<Unit>

    suspend fun putBowel(token: String,body:GenietBowelRequest): Response<Unit>

    /**
     * Weight has only write calls in this group; the weight read in this interface is
     * getUserDailyWeightData.
     */
    suspend fun postWeight(token: String, body:GenietWeightRequest): Response<Unit>

    suspend fun putWeight(token: String,body:GenietWeightRequest): Response<Unit>


    /**
     * Combines token, owner and date with two integer flags and a mainType string into one query.
     * The meaning of the integer values is not fixed by the interface.
     */
    suspend fun getUserMainData(token: String,owner:String,date:String,snsCondition:Int,mainType:String,menstruationType:Int):GenietUserMainDataResponse

    /**
     * Unlike putPoint, posting a point category returns a parsed GenietRandomPointResponse rather
     * than a bare Response.
     */
    suspend fun postPoint(token: String, body: GenietPointCategoryRequest):GenietRandomPointResponse

    suspend fun putPoint(token: String, body: GenietPutPointRequest):Response<Unit>

    /**
     * postImage and postArrayImage take identical arguments and differ only in the response type
     * they return: a single upload response or an array response.
     */
    suspend fun postImage(accessToken: String, type: String, requestUpLoadImageData: RequestUpLoadImageData):NoonBodyImageUploadResponse

    suspend fun postArrayImage(accessToken: String, type: String, requestUpLoadImageData: RequestUpLoadImageData):NoonBodyArrayImageResponse

    /**
     * Takes a full url and a raw RequestBody and no token, unlike the other image calls.
     */
    suspend fun uploadImageToS3(url:String,body: RequestBody):Response<Unit>

    suspend fun uploadEyesBody(accessToken: String, requestUpLoadSetEyesBody: RequestUpLoadSetEyesBody):Response<Unit>

    suspend fun getEyesBodyImage(accessToken: String, requestGetEyesBodyImage: RequestGetEyesBodyImage):GenietGetNoonBodyImageResponse
}
