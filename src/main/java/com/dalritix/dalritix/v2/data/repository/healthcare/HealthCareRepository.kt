/*
 * Declares the health-care data contract that view code calls to read and write daily records:
 * meals, favourite and self-registered foods, water, weight, BMI, blood pressure, blood sugar,
 * bowel records, health condition and body photos. Every member is a suspend function, so callers
 * must invoke it from a coroutine. Most calls take a bearer token and return a Pair whose first
 * slot holds the result and whose second holds an ErrorResponse. The interface also extends
 * CashHomtPointRepository, so an implementation must satisfy that contract as well.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.healthcare.request.HealthCareDailyFoodDetailRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDraftRemoveRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFavoriteFoodEditRequest
import com.dalritix.dalritix.v2.data.model.healthcare.BloodPressureRecord
import com.dalritix.dalritix.v2.data.model.healthcare.BloodSugarRecord
import com.dalritix.dalritix.v2.data.model.healthcare.BmiRecord
import com.dalritix.dalritix.v2.data.model.healthcare.BowelRecord
import com.dalritix.dalritix.v2.data.model.healthcare.BrandList
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFood
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodPointReceivable
import com.dalritix.dalritix.v2.data.model.healthcare.EyesBodyImageUploadUrl
import com.dalritix.dalritix.v2.data.model.healthcare.EyesBodyImages
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionDetail
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCondition
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.model.healthcare.WaterRecord
import com.dalritix.dalritix.v2.data.model.healthcare.WeightRecord
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.HealthCareTimeState

import java.io.File
import java.util.HashMap

import kotlin.Pair

/**
 * Both Pair slots are typed independently, so the types alone do not force exactly one of them to
 * be filled. Callers should check the ErrorResponse slot rather than rely only on a null first
 * value.
 */
interface HealthCareRepository : CashHomtPointRepository {
    suspend fun getParticipants(bearerToken: String, type: String): Pair<Participants?, ErrorResponse?>
    /**
     * The upload URL request takes a content type along with the image type, so the caller must
     * know the file's media type before asking for a URL.
     */
    suspend fun getEyesBodyUploadUrl(bearerToken: String, type: String, contentType: String): Pair<EyesBodyImageUploadUrl?, ErrorResponse?>
    /**
     * This is the only network call here that takes no bearer token, just a url, a key and a
     * nullable File. It returns a String result rather than a model.
     */
    suspend fun putEyesBody(url: String, key: String, file: File?): Pair<String?, ErrorResponse?>
    /**
     * Images are referenced by a list of key strings for one date, not by File objects.
     */
    suspend fun postEyesBody(bearerToken: String, date: String, imageKeys: List<String>): Pair<Boolean, ErrorResponse?>
    suspend fun getEyesBodyImage(bearerToken: String, date: String): Pair<EyesBodyImages?, ErrorResponse?>

    /**
     * Many calls take a raw HashMap<String, Any>, so the compiler does not check the parameter
     * names or value types. A caller must build the exact keys the implementation reads.
     */
    suspend fun postFavorites(bearerToken: String, params: HashMap<String, Any>): Pair<BaseResponse?, ErrorResponse?>
    /**
     * Deletion takes a typed request object, while posting and listing favourites use untyped
     * maps.
     */
    suspend fun deleteFavorites(bearerToken: String, params: HealthCareFavoriteFoodEditRequest): Pair<Boolean, ErrorResponse?>
    suspend fun getFavorites(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?>
    suspend fun getSearchResults(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?>
    suspend fun getBrandAutoCompletes(bearerToken: String, params: HashMap<String, Any>): Pair<BrandList?, ErrorResponse?>
    suspend fun getKeywordAutoCompleteSuggestions(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?>
    /**
     * Returns a bare MutableList of FoodRecord instead of the FoodRecordList wrapper used by the
     * other food listings.
     */
    suspend fun getRecentlyRegisteredFood(bearerToken: String): Pair<MutableList<FoodRecord>?, ErrorResponse?>

    suspend fun getDailyFoodDetailInfo(bearerToken: String, date: String): Pair<DailyFoodDetail?, ErrorResponse?>
    suspend fun postDailyFoodDetail(bearerToken: String, dailyFood: HealthCareDailyFoodDetailRequest): Pair<Boolean, ErrorResponse?>
    suspend fun putDailyFoodDetail(bearerToken: String, dailyFood: HealthCareDailyFoodDetailRequest): Pair<Boolean, ErrorResponse?>
    suspend fun getDailyFoodDetailPointReceivable(bearerToken: String, foodType: String): Pair<DailyFoodPointReceivable?, ErrorResponse?>
    /**
     * The diet is identified by an Int id passed separately from the extra query parameters in the
     * map.
     */
    suspend fun getDailyFoodNutritionDetail(bearerToken: String, dietId: Int, params: HashMap<String, Any>): Pair<FoodNutritionDetail?, ErrorResponse?>
    /**
     * The first slot is a non-null Int, so a failed call still yields some Int there. A failure
     * shows only in the ErrorResponse slot.
     */
    suspend fun postDailyFoodDetailPoint(bearerToken: String, foodType: String): Pair<Int, ErrorResponse?>

    suspend fun getDailyFoodInfo(bearerToken: String, date: String): Pair<DailyFood?, ErrorResponse?>

    /**
     * Bowel records follow the same get-by-date, post-to-create, put-to-update pattern as water,
     * weight, BMI and health condition.
     */
    suspend fun getPee(bearerToken: String, date: String): Pair<BowelRecord?, ErrorResponse?>
    suspend fun postPee(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun putPee(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>

    suspend fun postDirectlyRegisteredFoods(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    /**
     * Removal uses a typed request, while creating and listing self-registered foods use maps.
     */
    suspend fun deleteDirectlyRegisteredFoods(bearerToken: String, food: HealthCareDraftRemoveRequest): Pair<Boolean, ErrorResponse?>
    suspend fun getDirectlyRegisteredFoods(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?>

    suspend fun postWater(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun putWater(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun getWater(bearerToken: String, date: String): Pair<WaterRecord?, ErrorResponse?>

    suspend fun postWeight(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun putWeight(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun getWeight(bearerToken: String, date: String): Pair<WeightRecord?, ErrorResponse?>
    /**
     * The goal weight is sent as a bare Double and read back as a WeightRecord, with no date
     * parameter in either direction.
     */
    suspend fun postGoalWeight(bearerToken: String, weight: Double): Pair<Boolean, ErrorResponse?>
    suspend fun getGoalWeight(bearerToken: String): Pair<WeightRecord?, ErrorResponse?>

    /**
     * Blood pressure is posted as a typed record and has no put variant in this interface.
     */
    suspend fun postBloodPressure(bearerToken: String, bloodPressureRecord: BloodPressureRecord): Pair<Boolean, ErrorResponse?>
    suspend fun getBloodPressure(bearerToken: String, date: String): Pair<BloodPressureRecord?, ErrorResponse?>

    suspend fun postBloodSugar(bearerToken: String, param: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    /**
     * The result is a Map keyed by HealthCareTimeState, so it holds at most one BloodSugarRecord
     * per time state for the given date.
     */
    suspend fun getBloodSugar(bearerToken: String, date: String): Pair<Map<HealthCareTimeState, BloodSugarRecord>?, ErrorResponse?>


    suspend fun postBmi(bearerToken: String, param: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun putBmi(bearerToken: String, param: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun getBmi(bearerToken: String, date: String): Pair<BmiRecord?, ErrorResponse?>

    suspend fun getHealthCondition(bearerToken: String, date: String): Pair<HealthCondition?, ErrorResponse?>
    suspend fun putHealthCondition(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>
    suspend fun postHealthCondition(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?>

    /**
     * The search keyword members take no bearer token and return plain values with no
     * ErrorResponse slot, so failures cannot be reported the way the network calls report them.
     */
    suspend fun saveSearchKeyword(keyword: String): Boolean
    suspend fun removeSearchKeyword(keyword: String): Boolean
    suspend fun clearSearchKeywords()
    suspend fun fetchRecentSearchKeywords(): List<String>

    /**
     * Both reward calls return a non-null Int point value, so an error shows only in the
     * ErrorResponse slot.
     */
    suspend fun getPossibleRewards(bearerToken: String): Pair<Int, ErrorResponse?>
    suspend fun rewardPoints(bearerToken: String): Pair<Int, ErrorResponse?>

    /**
     * The state is passed as a String here, while getBloodSugar keys its records by
     * HealthCareTimeState. A caller must supply the matching string form.
     */
    suspend fun postBloodSugarPoint(bearerToken: String, state: String): Pair<Int, ErrorResponse?>
    suspend fun getBloodSugarPoint(bearerToken: String, state: String): Pair<Int, ErrorResponse?>
    suspend fun postBloodPressurePoint(bearerToken: String): Pair<Int, ErrorResponse?>
    suspend fun getBloodPressurePoint(bearerToken: String): Pair<Int, ErrorResponse?>
}
