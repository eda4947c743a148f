/*
 * Declares a Retrofit service whose suspend methods map one-to-one onto health-care HTTP
 * endpoints. They cover per-date reads of food, diary, body-image, weight, BMI, water, pee,
 * blood-sugar and blood-pressure records, POST to create and PUT to update those records, point
 * checks and claims, and diet draft, favorite and search calls. Retrofit builds the
 * implementation, and no relative path has a leading slash, so each is appended to the base URL's
 * own path. All methods but putEyesBody send the caller's token as the Authorization header.
 * Methods returning a plain type throw on a non-2xx status, while those returning Response hand
 * the status back for the caller to check.
 */
package com.dalritix.dalritix.v2.data.api.healthcare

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

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface HealthCareAPI {

    /**
     * Each GET from here through getBloodPressure sends date unchanged as the date query
     * parameter, so the caller owns its format.
     */
    @GET("healthcare/daily-food/overview")
    suspend fun getDailyFoodInfo(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareDailyFoodResponse

    @GET("healthcare/diary")
    suspend fun getHealthCondition(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareConditionResponse

    @GET("healthcare/eyes-body")
    suspend fun getEyesBodyImage(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareEyesBodyImagesResponse

    @GET("healthcare/daily-food")
    suspend fun getDailyFoodDetailInfo(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareDailyFoodDetailResponse

    @GET("healthcare/weight")
    suspend fun getWeight(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareWeightResponse

    @GET("healthcare/bmi")
    suspend fun getBmi(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareBmiResponse

    @GET("healthcare/water")
    suspend fun getWater(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareWaterResponse

    @GET("healthcare/pee")
    suspend fun getPee(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCarePeeResponse

    /**
     * Unlike its sibling reads, this decodes a top-level array into a list, one element per
     * blood-sugar entry for that date.
     */
    @GET("healthcare/blood-sugar/by-date")
    suspend fun getBloodSugar(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): List<HealthCareUpsertResponse>

    @GET("healthcare/blood-pressure/by-date")
    suspend fun getBloodPressure(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): HealthCareBloodPressureResponse

    /**
     * Both values go into the query string, so type "a" and contentType "b" request
     * healthcare/eyes-body/upload-url?type=a&contentType=b.
     */
    @GET("healthcare/eyes-body/upload-url")
    suspend fun getEyesBodyUploadUrl(
        @Header("Authorization") token: String,
        @Query("type") type: String,
        @Query("contentType") contentType: String,
    ): HealthCareEyesBodyUploadUrlResponse

    @PUT
    suspend fun putEyesBody(
        @Url url: String,
        @Body param: RequestBody
    ): EyesBodyImageKeyResponse

    /**
     * Sends only the token and reuses the weight response type for the goal endpoint.
     */
    @GET("healthcare/weight/goal")
    suspend fun getGoalWeight(@Header("Authorization") token: String): HealthCareWeightResponse

    /**
     * foodType becomes a query parameter, so the receivable check is made per food type.
     */
    @GET("healthcare/daily-food/point/receivable")
    suspend fun getDailyFoodDetailPointReceivable(
        @Header("Authorization") token: String,
        @Query("foodType") foodType: String,
    ): HealthCareReceivablePointResponse

    /**
     * Queries healthcare/weight/point/receivable, and rewardPoints posts to the matching claim
     * path.
     */
    @GET("healthcare/weight/point/receivable")
    suspend fun getPossibleRewards(@Header("Authorization") token: String): HealthCareReceivablePointResponse

    /**
     * Here state travels as a query parameter, while postBloodSugarPoint sends the same value as a
     * form field.
     */
    @GET("healthcare/blood-sugar/point/receivable")
    suspend fun getBloodSugarPoint(
        @Header("Authorization") token: String,
        @Query("state") state: String,
    ): HealthCareReceivablePointResponse

    @GET("healthcare/blood-pressure/point/receivable")
    suspend fun getBloodPressurePoint(@Header("Authorization") token: String): HealthCareReceivablePointResponse

    /**
     * type fills the {type} segment URL-encoded, so "weight" yields
     * healthcare/participants/weight.
     */
    @GET("healthcare/participants/{type}")
    suspend fun getParticipants(
        @Header("Authorization") token: String,
        @Path("type") type: String,
    ): HealthCareParticipantsResponse

    @GET("healthcare/daily-food/recent")
    suspend fun getRecentlyRegisteredFood(@Header("Authorization") token: String): List<HealthCareFoodItem>

    /**
     * These diet endpoints sit under daily-food/diet rather than healthcare. Each map entry
     * becomes a query parameter through its toString, so an Int 1 or Boolean true arrives as the
     * text "1" or "true".
     */
    @GET("daily-food/diet/draft")
    suspend fun getDirectlyRegisteredFoods(
        @Header("Authorization") token: String,
        @QueryMap param: HashMap<String, Any>
    ): HealthCareFoodsResponse

    @GET("daily-food/diet/favorite")
    suspend fun getFavorites(
        @Header("Authorization") token: String,
        @QueryMap param: HashMap<String, Any>
    ): HealthCareFoodsResponse

    /**
     * dietId is written into the path, so 42 gives daily-food/diet/42, and the map adds the
     * remaining query parameters.
     */
    @GET("daily-food/diet/{dietId}")
    suspend fun getDailyFoodNutritionDetail(
        @Header("Authorization") token: String,
        @Path("dietId") dietId: Int,
        @QueryMap param: HashMap<String, Any>
    ): HealthCareDailyFoodNutritionDetailResponse

    /**
     * This and the create and update calls below send the map as the request body through the
     * Retrofit instance's converter and return only the status. A failed call does not throw and
     * must be checked with isSuccessful.
     */
    @POST("healthcare/bmi")
    suspend fun postBmi(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/weight")
    suspend fun postWeight(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/water")
    suspend fun postWater(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/diary")
    suspend fun postHealthCondition(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/pee")
    suspend fun postPee(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    /**
     * These use the same paths as the POST calls above, but with method PUT. Nothing here tracks
     * whether a record already exists, so choosing between create and update is left to the
     * caller.
     */
    @PUT("healthcare/bmi")
    suspend fun putBmi(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @PUT("healthcare/diary")
    suspend fun putHealthCondition(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @PUT("healthcare/weight")
    suspend fun putWeight(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @PUT("healthcare/water")
    suspend fun putWater(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @PUT("healthcare/pee")
    suspend fun putPee(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/blood-sugar")
    suspend fun postBloodSugar(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/blood-pressure")
    suspend fun postBloodPressure(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    @POST("healthcare/eyes-body")
    suspend fun postEyesBody(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>,
    ): Response<Unit>

    /**
     * Takes a typed request object instead of a map, so that class's serialized field names define
     * the body, and the PUT below shares it.
     */
    @POST("healthcare/daily-food")
    suspend fun postDailyFoodDetail(
        @Header("Authorization") token: String,
        @Body param: HealthCareDailyFoodDetailRequest,
    ): Response<Unit>

    @PUT("healthcare/daily-food")
    suspend fun putDailyFoodDetail(
        @Header("Authorization") token: String,
        @Body param: HealthCareDailyFoodDetailRequest,
    ): Response<Unit>

    /**
     * Posts with no body to the weight point path and decodes the granted-point response, throwing
     * on a non-2xx status.
     */
    @POST("healthcare/weight/point")
    suspend fun rewardPoints(@Header("Authorization") token: String): HealthCareReceivedPointResponse

    @FormUrlEncoded
    @POST("healthcare/blood-sugar/point")
    suspend fun postBloodSugarPoint(
        @Header("Authorization") token: String,
        @Field("state") state: String,
    ): HealthCareReceivedPointResponse

    @POST("healthcare/blood-pressure/point")
    suspend fun postBloodPressurePoint(@Header("Authorization") token: String): HealthCareReceivedPointResponse

    @POST("healthcare/daily-food/point")
    suspend fun postDailyFoodDetailPoint(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>
    ): HealthCareReceivedPointResponse

    @POST("healthcare/weight/goal")
    suspend fun postGoalWeight(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>
    ): Response<Unit>

    /**
     * Wraps the decoded body in Response, so on an error status body() is null and the error body
     * must be read instead.
     */
    @POST("healthcare/cashhomt/point")
    suspend fun postCashHomtPoint(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>
    ): Response<CashHomtPointResponse>

    @POST("daily-food/diet/draft")
    suspend fun postDirectlyRegisteredFoods(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>
    ): Response<Unit>

    /**
     * Returns the raw ResponseBody undecoded, leaving parsing of the favorite result to the
     * caller.
     */
    @POST("daily-food/diet/favorite")
    suspend fun postFavorites(
        @Header("Authorization") token: String,
        @Body param: HashMap<String, Any>
    ): Response<ResponseBody>


    @HTTP(method = "DELETE", path = "daily-food/diet/draft", hasBody = true)
    suspend fun deleteDirectlyRegisteredFoods(
        @Header("Authorization") token: String,
        @Body param: HealthCareDraftRemoveRequest
    ): Response<Unit>

    @HTTP(method = "DELETE", path = "daily-food/diet/favorite", hasBody = true)
    suspend fun deleteFavorites(
        @Header("Authorization") token: String,
        @Body param: HealthCareFavoriteFoodEditRequest
    ): Response<Unit>

    @POST("daily-food/diet/search")
    suspend fun getSearchResults(
        @Header("Authorization") token: String,
        @QueryMap param: HashMap<String, Any>
    ): HealthCareSearchResultResponse

    @POST("daily-food/diet/search/autocomplete")
    suspend fun getKeywordAutoCompleteSuggestions(
        @Header("Authorization") token: String,
        @QueryMap param: HashMap<String, Any>
    ): HealthCareKeywordAutoCompleteResponse

    @POST("daily-food/diet/search/brand/autocomplete")
    suspend fun getBrandAutoCompletes(
        @Header("Authorization") token: String,
        @QueryMap param: HashMap<String, Any>
    ): HealthCareBrandAutoCompleteResponse

}
