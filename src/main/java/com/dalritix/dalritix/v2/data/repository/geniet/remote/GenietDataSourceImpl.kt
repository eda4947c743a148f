/*
 * Implements GenietDataSource as a thin pass-through to a Retrofit service. Each override forwards
 * its arguments, in the same order, to one GenietWebAPI method and returns that method's result
 * unchanged. The service proxy is built once per instance from the shared
 * API.genietInLockscreenRetrofit client, so base URL, converters and interceptors all come from
 * that client. No method catches exceptions or transforms bodies. Network failures therefore reach
 * the caller as thrown exceptions, and so do HTTP error statuses on body-typed calls, while
 * Response<Unit> calls return the status for the caller to check.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.remote

import com.dalritix.dalritix.v2.data.api.geniet.GenietWebAPI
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
import com.dalritix.util.network.api.API

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response

/**
 * The only field is the service proxy; no other state is kept between calls.
 */
class GenietDataSourceImpl : GenietDataSource {

    /**
     * Retrofit.create builds a runtime proxy of GenietWebAPI. Because this happens in the
     * initializer, API.genietInLockscreenRetrofit must already be usable when this class is
     * constructed, and each new instance creates its own proxy.
     */
    private val genietService =
        API.genietInLockscreenRetrofit.create(GenietWebAPI::class.java)

    override suspend fun getCommunityCategory(): GenietWebCategoryResponse {
        return genietService.getCommunityCategory()
    }

    override suspend fun postFindUserInfo(serviceCode: String,map: HashMap<String, Any>): GenietWebUserResponse {
        // The map is forwarded as is, so whatever keys the caller put in reach the service
        // unchanged.
        return genietService.postFindUserInfo(serviceCode,map)
    }

    override suspend fun postLogin(serviceCode: String, type: String,
                                   owner: String,
                                   ssaId: String,
                                   phone: String,pushId:String): GenietWebLoginResponse {
        // All six strings are positional. Swapping two same-typed parameters on either side would
        // still compile but send values to the wrong fields.
        return genietService.postLogin(serviceCode,type,owner,ssaId,phone,pushId)
    }

    override suspend fun getUserDailyWeightData(token: String, startDate: String,numberOfDays: Int): GenietDailyWeightResponse {
        // The interface method getUserDailyWeightData is served by the service method
        // getDailyWeight. The order token, startDate, numberOfDays is kept.
        return genietService.getDailyWeight(token,startDate,numberOfDays)
    }

    override suspend fun getInbodyUploadURlKey(owner: String): InbodyUploadUrlKeyResponse {
        return genietService.getInbodyUploadUrlKey(owner)
    }

    override suspend fun putGenietInbodyImage(url:String?,body: RequestBody): Response<Unit> {
        // The nullable url is forwarded untouched to putImageUpload, with no check here.
        return genietService.putImageUpload(url,body)
    }

    override suspend fun getUserMergedInfo(token: String, code: String): GenietIsMergedResponse {
        // getUserMergedInfo maps onto the service's getUserMergedData.
        return genietService.getUserMergedData(token, code)
    }

    override suspend fun getGenietDailyFood(
        token: String,
        date: String
    ): GenietGetDailyFoodResponse {
        // The food methods drop the Geniet prefix on the service side: getDailyFood, postDailyFood
        // and putDailyFood.
        return genietService.getDailyFood(token, date)
    }

    override suspend fun postGenietDailyFood(
        token: String,
        body: GenietDailyFoodRequest
    ): Response<Unit> {
        return genietService.postDailyFood(token, body)
    }

    override suspend fun putGenietDailyFood(
        token: String,
        body: GenietDailyFoodRequest
    ): Response<Unit> {
        return genietService.putDailyFood(token, body)
    }

    override suspend fun getDiary(token: String, date: String): GenietGetDiaryResponse {
        return genietService.getDiary(token, date)
    }

    override suspend fun postDiary(token: String, body: GenietDiaryRequest): Response<Unit> {
        return genietService.postDiary(token, body)
    }

    override suspend fun putDiary(token: String, body: GenietDiaryRequest): Response<Unit> {
        return genietService.putDiary(token, body)
    }

    override suspend fun getBmi(token: String, date: String): GenietGetBmiResponse {
        return genietService.getBmi(token, date)
    }

    override suspend fun postBmi(token: String, body: GenietBmiRequest): Response<Unit> {
        return genietService.postBmi(token, body)
    }

    override suspend fun putBmi(token: String, body: GenietBmiRequest): Response<Unit> {
        return genietService.putBmi(token, body)
    }

    override suspend fun getWater(token: String, date: String): GenietGetWaterResponse {
        return genietService.getWater(token, date)
    }

    override suspend fun postWater(token: String, body: GenietWaterRequest): Response<Unit> {
        return genietService.postWater(token, body)
    }

    override suspend fun putWater(token: String, body: GenietWaterRequest): Response<Unit> {
        return genietService.putWater(token, body)
    }

    override suspend fun getBowel(token: String, date: String): GenietGetBowelResponse {
        // The bowel methods delegate to the service's getPee, postPee and putPee, so searching
        // GenietWebAPI for bowel will not find them. The request and response types are still the
        // Bowel ones.
        return genietService.getPee(token, date)
    }

    override suspend fun postBowel(token: String, body: GenietBowelRequest): Response<Unit> {
        return genietService.postPee(token, body)
    }

    override suspend fun putBowel(token: String, body: GenietBowelRequest): Response<Unit> {
        return genietService.putPee(token, body)
    }

    override suspend fun postWeight(token: String, body: GenietWeightRequest): Response<Unit> {
        // The weight writes keep the same names on both sides.
        return genietService.postWeight(token, body)
    }

    override suspend fun putWeight(token: String, body: GenietWeightRequest): Response<Unit> {
        return genietService.putWeight(token, body)
    }


    override suspend fun getUserMainData(
        token: String,
        owner: String,
        date: String,
        snsCondition: Int,
        mainType: String,
        menstruationType: Int
    ): GenietUserMainDataResponse {
        // getUserMainData is served by getUserRecordData. The six arguments go through
        // positionally, so a reorder on either side has to be mirrored on the other, or the two
        // Int flags could silently trade places.
        return genietService.getUserRecordData(token, owner, date, snsCondition, mainType, menstruationType)
    }

    override suspend fun postPoint(
        token: String,
        body: GenietPointCategoryRequest
    ): GenietRandomPointResponse {
        // Returns the parsed GenietRandomPointResponse from the service directly.
        return genietService.postPoint(token, body)
    }

    override suspend fun putPoint(token: String, body: GenietPutPointRequest): Response<Unit> {
        return genietService.putPoint(token, body)
    }

    override suspend fun postImage(
        accessToken: String,
        type: String,
        requestUpLoadImageData: RequestUpLoadImageData
    ): NoonBodyImageUploadResponse {
        // postImage maps to uploadImages, and postArrayImage maps to uploadArrayImages. Only the
        // return type differs between the two.
        return genietService.uploadImages(accessToken, type, requestUpLoadImageData)
    }

    override suspend fun postArrayImage(
        accessToken: String,
        type: String,
        requestUpLoadImageData: RequestUpLoadImageData
    ): NoonBodyArrayImageResponse {
        return genietService.uploadArrayImages(accessToken, type, requestUpLoadImageData)
    }

    override suspend fun uploadImageToS3(url: String, body: RequestBody): Response<Unit> {
        // uploadImageToS3 maps to the plural uploadImagesToS3. The url and body pass through
        // without any token.
        return genietService.uploadImagesToS3(url, body)
    }

    override suspend fun uploadEyesBody(
        accessToken: String,
        requestUpLoadSetEyesBody: RequestUpLoadSetEyesBody
    ): Response<Unit> {
        // Returns the bare Response, so a failed status does not throw here.
        return genietService.uploadEyesBody(accessToken, requestUpLoadSetEyesBody)
    }

    override suspend fun getEyesBodyImage(
        accessToken: String,
        requestGetEyesBodyImage: RequestGetEyesBodyImage
    ): GenietGetNoonBodyImageResponse {
        // getEyesBodyImage maps to the service's getEyesBody, with the request object sent as is.
        return genietService.getEyesBody(accessToken, requestGetEyesBodyImage)
    }


}
