/*
 * Forwards each health-care request to a Retrofit HealthCareAPI service built on first use from
 * the v3 Retrofit instance. Most methods pass the bearer token and the caller's arguments through
 * unchanged, so map keys and values are the caller's responsibility. Blood pressure, eyes-body
 * attachments, the daily-food point, goal weight and the cash point build their own string-keyed
 * maps from typed arguments. The eyes-body upload packs a key and an image file into a multipart
 * form. Only getBloodPressure catches errors; every other method lets network, HTTP and parsing
 * exceptions reach the caller.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.remote

import com.dalritix.dalritix.v2.data.api.healthcare.HealthCareAPI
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
import com.dalritix.util.network.api.API
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class HealthCareRemoteDataSourceImpl : HealthCareRemoteDataSource {

    /**
     * The service is created when the first method runs, not when this object is constructed.
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still share one
     * instance.
     */
    private val healthCareV3API: HealthCareAPI by lazy {
        API.getRetrofitV3().create(HealthCareAPI::class.java)
    }

    override suspend fun getParticipants(bearerToken: String, type: String): HealthCareParticipantsResponse {
        return healthCareV3API.getParticipants(bearerToken, type)
    }

    override suspend fun getWeight(bearerToken: String, date: String): HealthCareWeightResponse {
        return healthCareV3API.getWeight(bearerToken, date)
    }

    /**
     * Methods that return Response<Unit> hand back non-2xx HTTP statuses as a Response, without
     * throwing, so callers must check isSuccessful. Methods that return a plain body type instead
     * throw for those statuses.
     */
    override suspend fun postWeight(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.postWeight(bearerToken, param)
    }

    override suspend fun putWeight(bearerToken: String, params: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.putWeight(bearerToken, params)
    }

    override suspend fun rewardPoints(bearerToken: String): HealthCareReceivedPointResponse {
        return healthCareV3API.rewardPoints(bearerToken)
    }

    override suspend fun getPossibleRewards(bearerToken: String): HealthCareReceivablePointResponse {
        return healthCareV3API.getPossibleRewards(bearerToken)
    }

    override suspend fun getBmi(bearerToken: String, date: String): HealthCareBmiResponse {
        return healthCareV3API.getBmi(bearerToken, date)
    }

    override suspend fun postBmi(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.postBmi(bearerToken, param)
    }

    override suspend fun putBmi(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.putBmi(bearerToken, param)
    }

    /**
     * Blood sugar readings for the date come back as a list of upsert responses rather than as a
     * single wrapper object.
     */
    override suspend fun getBloodSugar(bearerToken: String, date: String): List<HealthCareUpsertResponse> {
        return healthCareV3API.getBloodSugar(bearerToken, date)
    }

    override suspend fun postBloodSugar(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.postBloodSugar(bearerToken, param)
    }

    /**
     * The state string is passed through unchanged, both here and in postBloodSugarPoint. The
     * getter checks which points can be received, and the poster claims them.
     */
    override suspend fun getBloodSugarPoint(bearerToken: String, state: String): HealthCareReceivablePointResponse {
        return healthCareV3API.getBloodSugarPoint(bearerToken, state)
    }

    override suspend fun postBloodSugarPoint(bearerToken: String, state: String): HealthCareReceivedPointResponse {
        return healthCareV3API.postBloodSugarPoint(bearerToken, state)
    }

    override suspend fun postBloodPressure(
        bearerToken: String,
        bloodPressureRecord: BloodPressureRecord
    ): Response<Unit> {
        // The record's fields become a four-entry map with fixed key names. For example, a reading
        // of 120/80 with pulse 70 is sent as date, systolic 120, diastolic 80 and pulse 70. Values
        // are typed Any, so numbers are boxed.
        val map = hashMapOf<String, Any>(
            "date" to bloodPressureRecord.date,
            "systolic" to bloodPressureRecord.systolic,
            "diastolic" to bloodPressureRecord.diastolic,
            "pulse" to bloodPressureRecord.pulse
        )
        return healthCareV3API.postBloodPressure(bearerToken, map)
    }

    /**
     * Any exception, whether network, HTTP or parsing, is swallowed, except cancellation, which is
     * rethrown. The caller then gets a response built from the requested date alone, so the screen
     * can render an empty day instead of failing. A failed fetch and a day with no data look the
     * same to the caller.
     */
    override suspend fun getBloodPressure(bearerToken: String, date: String): HealthCareBloodPressureResponse {
        return try {
            healthCareV3API.getBloodPressure(bearerToken, date)
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception. Without this rethrow, the catch
            // below would turn a cancelled coroutine into an empty-day result, and the caller
            // would carry on as if the call had finished.
            throw e
        } catch (e: Exception) {
            // The stack trace goes only to standard error; nothing is logged or reported further.
            e.printStackTrace()
            HealthCareBloodPressureResponse(date)
        }
    }

    /**
     * Unlike the blood sugar point calls, the blood pressure point calls take no state argument,
     * only the token.
     */
    override suspend fun getBloodPressurePoint(bearerToken: String) : HealthCareReceivablePointResponse {
        return healthCareV3API.getBloodPressurePoint(bearerToken)
    }

    override suspend fun postBloodPressurePoint(bearerToken: String) : HealthCareReceivedPointResponse {
        return healthCareV3API.postBloodPressurePoint(bearerToken)
    }

    override suspend fun getWater(bearerToken: String, date: String): HealthCareWaterResponse {
        return healthCareV3API.getWater(bearerToken, date)
    }

    override suspend fun postWater(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.postWater(bearerToken, param)
    }

    /**
     * The POST and PUT pairs for weight, BMI, water, pee and condition take the same map shape.
     * Choosing between create and update is left to the caller.
     */
    override suspend fun putWater(bearerToken: String, params: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.putWater(bearerToken, params)
    }

    override suspend fun getPee(bearerToken: String, date: String): HealthCarePeeResponse {
        return healthCareV3API.getPee(bearerToken, date)
    }

    override suspend fun postPee(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.postPee(bearerToken, param)
    }

    override suspend fun putPee(bearerToken: String, params: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.putPee(bearerToken, params)
    }

    override suspend fun getHealthCondition(bearerToken: String, date: String): HealthCareConditionResponse {
        return healthCareV3API.getHealthCondition(bearerToken, date)
    }

    override suspend fun postHealthCondition(bearerToken: String, param: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.postHealthCondition(bearerToken, param)
    }

    override suspend fun putHealthCondition(bearerToken: String, params: HashMap<String, Any>): Response<Unit> {
        return healthCareV3API.putHealthCondition(bearerToken, params)
    }

    override suspend fun getEyesBodyUploadUrl(
        bearerToken: String,
        type: String,
        contentType: String
    ): HealthCareEyesBodyUploadUrlResponse {
        // Type and contentType go through unchanged. The response carries the values a caller can
        // then pass to putEyesBody as its url and key.
        return healthCareV3API.getEyesBodyUploadUrl(bearerToken, type, contentType)
    }

    /**
     * This call sends no bearer token. The target url and the key come from the caller, and the
     * body is built before the request is sent.
     */
    override suspend fun putEyesBody(url: String, key: String, file: File) : EyesBodyImageKeyResponse {
        val requestKey = createMultipartBody(key, file)
        return healthCareV3API.putEyesBody(url, requestKey)
    }

    /**
     * OkHttp's asRequestBody reads the file when the request is written, not when this method
     * runs. So the file must still exist and be readable when the request goes out.
     */
    private fun createMultipartBody(key: String, file: File): RequestBody {
        // If a media-type string fails to parse, toMediaTypeOrNull returns null and that part is
        // sent without a content type.
        val requestKey = key.toRequestBody("text/plain".toMediaTypeOrNull())

        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())

        // FORM makes the body multipart/form-data. The key part has a null filename, so it is sent
        // as a plain field; the image part carries the file's own name as its filename. Renaming
        // either part changes the form fields the receiver sees.
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("key", null, requestKey)
            .addFormDataPart("imageFile", file.name, requestFile)
            .build()
    }

    override suspend fun postEyesBody(
        bearerToken: String,
        date: String,
        imageKeys: List<String>
    ): Response<Unit> {
        // The image keys go in as one list value under attachmentKeys, in the order given, next to
        // the date.
        val map = hashMapOf<String, Any>(
            "date" to date,
            "attachmentKeys" to imageKeys
        )
        return healthCareV3API.postEyesBody(bearerToken, map)
    }

    override suspend fun getEyesBodyImage(
        bearerToken: String,
        date: String
    ): HealthCareEyesBodyImagesResponse {
        return healthCareV3API.getEyesBodyImage(bearerToken, date)
    }

    override suspend fun getFavorites(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareFoodsResponse {
        return healthCareV3API.getFavorites(bearerToken, params)
    }

    /**
     * This is the only method here that returns a raw ResponseBody. The caller owns it and must
     * consume or close it to release the connection.
     */
    override suspend fun postFavorites(
        bearerToken: String,
        params: HashMap<String, Any>
    ): Response<ResponseBody> {
        return healthCareV3API.postFavorites(bearerToken, params)
    }

    /**
     * Deleting favorites takes a typed request object instead of a map, and so does deleting
     * directly registered foods below.
     */
    override suspend fun deleteFavorites(
        bearerToken: String,
        params: HealthCareFavoriteFoodEditRequest
    ): Response<Unit> {
        return healthCareV3API.deleteFavorites(bearerToken, params)
    }

    override suspend fun getDirectlyRegisteredFoods(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareFoodsResponse {
        return healthCareV3API.getDirectlyRegisteredFoods(bearerToken, params)
    }

    override suspend fun postDirectlyRegisteredFoods(
        bearerToken: String,
        params: HashMap<String, Any>
    ): Response<Unit> {
        return healthCareV3API.postDirectlyRegisteredFoods(bearerToken, params)
    }

    override suspend fun deleteDirectlyRegisteredFoods(
        bearerToken: String,
        food: HealthCareDraftRemoveRequest

    ): Response<Unit> {
        return healthCareV3API.deleteDirectlyRegisteredFoods(bearerToken, food)
    }


    override suspend fun getKeywordAutoCompleteSuggestions(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareKeywordAutoCompleteResponse {
        return healthCareV3API.getKeywordAutoCompleteSuggestions(bearerToken, params)
    }

    /**
     * This takes no query parameters beyond the token, and the result is a bare list of food
     * items.
     */
    override suspend fun getRecentlyRegisteredFood(
        bearerToken: String
    ): List<HealthCareFoodItem> {
        return healthCareV3API.getRecentlyRegisteredFood(bearerToken)
    }

    override suspend fun getSearchResults(
        bearerToken: String,
        params: HashMap<String, Any>
    ): HealthCareSearchResultResponse {
        return healthCareV3API.getSearchResults(bearerToken, params)
    }


    override suspend fun getDailyFoodNutritionDetail(
        bearerToken: String,
        dietId: Int,
        params: HashMap<String, Any>
    ): HealthCareDailyFoodNutritionDetailResponse {
        // The diet id is passed as its own argument, separate from the query map, so it must not
        // also be placed in params.
        return healthCareV3API.getDailyFoodNutritionDetail(bearerToken, dietId, params)
    }

    override suspend fun getDailyFoodInfo(
        bearerToken: String,
        date: String
    ): HealthCareDailyFoodResponse {
        return healthCareV3API.getDailyFoodInfo(bearerToken, date)
    }

    override suspend fun getDailyFoodDetailInfo(
        bearerToken: String,
        date: String
    ): HealthCareDailyFoodDetailResponse {
        return healthCareV3API.getDailyFoodDetailInfo(bearerToken, date)
    }

    /**
     * Point methods for daily food are keyed by foodType: this one checks what can be received,
     * and postDailyFoodDetailPoint claims it.
     */
    override suspend fun getDailyFoodDetailPointReceivable(
        bearerToken: String,
        foodType: String
    ): HealthCareReceivablePointResponse {
        return healthCareV3API.getDailyFoodDetailPointReceivable(bearerToken, foodType)
    }

    override suspend fun postDailyFoodDetail(
        bearerToken: String,
        dailyFood: HealthCareDailyFoodDetailRequest
    ): Response<Unit> {
        return healthCareV3API.postDailyFoodDetail(bearerToken, dailyFood)
    }


    /**
     * Post and put send the same request type, so a caller must know whether the day's detail
     * already exists to choose between them.
     */
    override suspend fun putDailyFoodDetail(
        bearerToken: String,
        dailyFood: HealthCareDailyFoodDetailRequest
    ): Response<Unit> {
        return healthCareV3API.putDailyFoodDetail(bearerToken, dailyFood)
    }

    override suspend fun postDailyFoodDetailPoint(
        bearerToken: String,
        foodType: String
    ): HealthCareReceivedPointResponse {
        // The food type is wrapped in a single-entry map under the key foodType.
        val map = hashMapOf<String, Any>(
            "foodType" to foodType
        )
        return healthCareV3API.postDailyFoodDetailPoint(bearerToken, map)
    }

    /**
     * java.util.HashMap is the same type as Kotlin's HashMap on the JVM, so this signature matches
     * the other map-taking methods.
     */
    override suspend fun getBrandAutoCompletes(
        bearerToken: String,
        params: java.util.HashMap<String, Any>
    ): HealthCareBrandAutoCompleteResponse = healthCareV3API.getBrandAutoCompletes(bearerToken, params)

    /**
     * The goal weight comes back in the same response type as getWeight.
     */
    override suspend fun getGoalWeight(bearerToken: String): HealthCareWeightResponse = healthCareV3API.getGoalWeight(bearerToken)

    override suspend fun postGoalWeight(bearerToken: String, weight: Double): Response<Unit> {
        // For example, a goal of 65.5 is sent as a one-entry map, weight to 65.5, with the Double
        // boxed into Any.
        val map = hashMapOf<String, Any>(
            "weight" to weight
        )
        return healthCareV3API.postGoalWeight(bearerToken, map)
    }

    /**
     * The program id is sent under the key id. The result stays wrapped in a Response, so the
     * caller can read both the HTTP status and the parsed CashHomtPointResponse body, which is
     * null for error statuses.
     */
    override suspend fun postCashHomtPoint(
        bearerToken: String,
        programId: Long
    ): retrofit2.Response<CashHomtPointResponse> {
        val map = hashMapOf<String, Any>(
            "id" to programId
        )
        return healthCareV3API.postCashHomtPoint(bearerToken, map)
    }
}
