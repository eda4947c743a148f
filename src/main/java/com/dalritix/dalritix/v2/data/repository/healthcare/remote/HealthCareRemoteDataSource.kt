/*
 * Declares the suspending contract the healthcare screens use to reach the remote service for
 * diet, weight and BMI, body photos, blood sugar, blood pressure, water, urine, health condition
 * and reward points. Every member except putEyesBody takes the caller's bearer token as its first
 * argument, so getting and refreshing the token happens outside this contract. Reads return parsed
 * response types, while most writes return a Retrofit Response wrapper so the caller can inspect
 * the status code itself. Many requests carry a HashMap<String, Any> whose keys and value types
 * the compiler does not check, so the caller must build them to match what the implementation
 * sends.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.remote

import com.dalritix.dalritix.v2.data.api.healthcare.request.HealthCareDailyFoodDetailRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.CashHomtPointResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.EyesBodyImageKeyResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBloodPressureResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBmiResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBrandAutoCompleteResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareConditionResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodDetailResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodNutritionDetailResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDraftRemoveRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareEyesBodyImagesResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareEyesBodyUploadUrlResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFavoriteFoodEditRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodItem
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodsResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareKeywordAutoCompleteResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareParticipantsResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCarePeeResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareReceivablePointResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareReceivedPointResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareSearchResultResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareUpsertResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWaterResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWeightResponse
import com.dalritix.dalritix.v2.data.model.healthcare.BloodPressureRecord

import java.io.File
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * All members are suspend functions, so they can only be called from a coroutine or another
 * suspend function.
 */
interface HealthCareRemoteDataSource {
    /**
     * type is a plain String passed through as is; nothing here limits its allowed values.
     */
    suspend fun getParticipants(bearerToken: String, type: String): HealthCareParticipantsResponse

    /**
     * The date is a String, not a date type, so its format is agreed between caller and
     * implementation; the other per-day reads such as getWeight, getBmi and getWater take it the
     * same way.
     */
    suspend fun getDailyFoodInfo(bearerToken: String, date: String): HealthCareDailyFoodResponse

    //region 식단
    suspend fun getFavorites(bearerToken: String, params: HashMap<String, Any>): HealthCareFoodsResponse
    /**
     * Unlike getFavorites, which returns a parsed HealthCareFoodsResponse, this returns the raw
     * OkHttp ResponseBody inside a Response, so a caller that needs the content must read it and
     * close the body.
     */
    suspend fun postFavorites(bearerToken: String, params: HashMap<String, Any>): Response<ResponseBody>
    /**
     * Removal takes a typed request object, while adding a favourite takes a HashMap, so the
     * caller builds the two requests differently.
     */
    suspend fun deleteFavorites(bearerToken: String, params: HealthCareFavoriteFoodEditRequest): Response<Unit>
    /**
     * Returns a bare list rather than a wrapper type, unlike getFavorites and
     * getDirectlyRegisteredFoods.
     */
    suspend fun getRecentlyRegisteredFood(bearerToken: String): List<HealthCareFoodItem>
    suspend fun getDirectlyRegisteredFoods(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareFoodsResponse

    suspend fun getDailyFoodDetailInfo(bearerToken: String, date: String): HealthCareDailyFoodDetailResponse
    /**
     * dietId picks one diet entry, while params carries the rest of the query.
     */
    suspend fun getDailyFoodNutritionDetail(
        bearerToken: String,
        dietId: Int,
        params: HashMap<String, Any>
    ): HealthCareDailyFoodNutritionDetailResponse

    suspend fun postDirectlyRegisteredFoods(bearerToken: String, params: HashMap<String, Any>): Response<Unit>
    suspend fun deleteDirectlyRegisteredFoods(bearerToken: String, food: HealthCareDraftRemoveRequest): Response<Unit>
    /**
     * postDailyFoodDetail and putDailyFoodDetail take the same HealthCareDailyFoodDetailRequest,
     * so one request object can be sent through either call; the caller chooses which.
     */
    suspend fun postDailyFoodDetail(
        bearerToken: String,
        dailyFood: HealthCareDailyFoodDetailRequest
    ): Response<Unit>

    suspend fun putDailyFoodDetail(
        bearerToken: String,
        dailyFood: HealthCareDailyFoodDetailRequest
    ): Response<Unit>

    /**
     * Pairs with postDailyFoodDetailPoint: this read returns a receivable-point response for
     * foodType, and the post returns a received-point response for the same foodType. The blood
     * sugar, blood pressure and getPossibleRewards/rewardPoints members use the same pair of
     * types.
     */
    suspend fun getDailyFoodDetailPointReceivable(
        bearerToken: String,
        foodType: String
    ): HealthCareReceivablePointResponse

    suspend fun postDailyFoodDetailPoint(bearerToken: String, foodType: String): HealthCareReceivedPointResponse

    suspend fun getKeywordAutoCompleteSuggestions(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareKeywordAutoCompleteResponse

    suspend fun getSearchResults(bearerToken: String, params: HashMap<String, Any>): HealthCareSearchResultResponse
    //endregion 식단

    //region 체중
    suspend fun getGoalWeight(bearerToken: String): HealthCareWeightResponse
    suspend fun getWeight(bearerToken: String, date: String): HealthCareWeightResponse
    suspend fun getBmi(bearerToken: String, date: String): HealthCareBmiResponse
    /**
     * Weight, BMI, water, urine and health condition each offer a put and a post that take the
     * same HashMap shape, so the map contents decide what is sent.
     */
    suspend fun putWeight(bearerToken: String, params: HashMap<String, Any>): Response<Unit>
    suspend fun postWeight(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    suspend fun putBmi(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    suspend fun postBmi(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    /**
     * The goal weight is passed as a Double directly rather than inside a map.
     */
    suspend fun postGoalWeight(bearerToken: String, weight: Double): Response<Unit>
    //endregion 체중

    //region 체형
    suspend fun getEyesBodyImage(bearerToken: String, date: String): HealthCareEyesBodyImagesResponse
    /**
     * The image keys are Strings, the same type putEyesBody takes as its key.
     */
    suspend fun postEyesBody(bearerToken: String, date: String, imageKeys: List<String>): Response<Unit>
    /**
     * This is the only member without a bearer token. It sends a local File to the given url under
     * key and returns an EyesBodyImageKeyResponse.
     */
    suspend fun putEyesBody(url: String, key: String, file: File): EyesBodyImageKeyResponse
    /**
     * Both type and contentType are plain Strings and are not validated here.
     */
    suspend fun getEyesBodyUploadUrl(
        bearerToken: String,
        type: String,
        contentType: String
    ): HealthCareEyesBodyUploadUrlResponse
    //endregion 체형

    //region 혈당
    suspend fun getBloodSugar(bearerToken: String, date: String): List<HealthCareUpsertResponse>
    /**
     * state is a plain String sent with the query; postBloodSugarPoint takes the same parameter.
     */
    suspend fun getBloodSugarPoint(bearerToken: String, state: String): HealthCareReceivablePointResponse
    suspend fun postBloodSugar(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    suspend fun postBloodSugarPoint(bearerToken: String, state: String): HealthCareReceivedPointResponse
    //endregion 혈당

    //region 혈압
    suspend fun getBloodPressure(bearerToken: String, date: String): HealthCareBloodPressureResponse
    suspend fun getBloodPressurePoint(bearerToken: String): HealthCareReceivablePointResponse
    /**
     * The blood pressure reading is sent as a typed BloodPressureRecord, not the HashMap that
     * postBloodSugar uses.
     */
    suspend fun postBloodPressure(bearerToken: String, bloodPressureRecord: BloodPressureRecord): Response<Unit>
    suspend fun postBloodPressurePoint(bearerToken: String): HealthCareReceivedPointResponse
    //endregion 혈압

    //region 물
    suspend fun getWater(bearerToken: String, date: String): HealthCareWaterResponse
    suspend fun putWater(bearerToken: String, params: HashMap<String, Any>): Response<Unit>
    suspend fun postWater(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    //endregion 물

    //region 소변
    suspend fun getPee(bearerToken: String, date: String): HealthCarePeeResponse
    suspend fun putPee(bearerToken: String, params: HashMap<String, Any>): Response<Unit>
    suspend fun postPee(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    //endregion 소변

    //region 건강상태
    suspend fun getHealthCondition(bearerToken: String, date: String): HealthCareConditionResponse
    suspend fun putHealthCondition(bearerToken: String, params: HashMap<String, Any>): Response<Unit>
    suspend fun postHealthCondition(bearerToken: String, param: HashMap<String, Any>): Response<Unit>
    //endregion 건강상태

    suspend fun getBrandAutoCompletes(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareBrandAutoCompleteResponse

    suspend fun getPossibleRewards(bearerToken: String): HealthCareReceivablePointResponse
    suspend fun rewardPoints(bearerToken: String): HealthCareReceivedPointResponse

    /**
     * Unlike the other writes, the Response carries a parsed CashHomtPointResponse body, so the
     * caller gets both the status and the result.
     */
    suspend fun postCashHomtPoint(bearerToken: String, programId: Long): Response<CashHomtPointResponse>
}
