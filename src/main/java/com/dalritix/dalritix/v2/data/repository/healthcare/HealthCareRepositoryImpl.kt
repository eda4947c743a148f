/*
 * Carries out health-care requests by passing each one to HealthCareRemoteDataSource and folding
 * the outcome into a Pair of result and ErrorResponse. It also keeps recent food search keywords
 * through HealthCareLocalDataSource. Three private wrappers shape most calls: call maps a parsed
 * response into a model, done turns a raw Retrofit Response into a success flag, and point reduces
 * a reward response to an Int that falls back to 0. The keyword list is read, changed and written
 * back as one serialized string, so every change rewrites the whole list. getInstance shares one
 * repository built with the default data sources.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.cashhomt.domain.point.model.CashHomtPoint
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.anyToRemoteResult
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.healthcare.request.HealthCareDailyFoodDetailRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.CashHomtPointResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDraftRemoveRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFavoriteFoodEditRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareReceivedPointResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareUpsertResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toBloodPressureRecord
import com.dalritix.dalritix.v2.data.api.healthcare.response.toEyesBodyImages
import com.dalritix.dalritix.v2.data.api.healthcare.response.toEyesBodyUploadUrl
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFavorites
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFoodNutritionDetail
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFoods
import com.dalritix.dalritix.v2.data.api.healthcare.response.toParticipants
import com.dalritix.dalritix.v2.data.api.healthcare.response.toPointReceivable
import com.dalritix.dalritix.v2.data.api.healthcare.response.toSearchResults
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
import com.dalritix.dalritix.v2.data.model.healthcare.toBrands
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFood
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFoodDetail
import com.dalritix.dalritix.v2.data.repository.healthcare.local.HealthCareLocalDataSource
import com.dalritix.dalritix.v2.data.repository.healthcare.local.HealthCareLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.healthcare.remote.HealthCareRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.healthcare.remote.HealthCareRemoteDataSourceImpl
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.HealthCareTimeState
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * Health-care records through HealthCareRemoteDataSource (backend) and HealthCareLocalDataSource (recent
 * search keywords). A failed call comes back as the ErrorResponse of the pair.
 */
class HealthCareRepositoryImpl(
    private val remote: HealthCareRemoteDataSource = HealthCareRemoteDataSourceImpl(),
    private val local: HealthCareLocalDataSource = HealthCareLocalDataSourceImpl()
) : HealthCareRepository {

    /**
     * An exception with no message is reported by its class's simple name, so the ErrorResponse
     * message is never null.
     */
    private fun failure(e: Throwable) = ErrorResponse(message = e.message ?: e.javaClass.simpleName)

    /**
     * Reified and inline so each call site passes its own response type to remoteResult. Deriving
     * the result and the error from the parsed response is left to remoteResult.
     */
    private inline fun <reified R : BaseResponse, T> call(request: () -> R, noinline map: (R) -> T): Pair<T?, ErrorResponse?> =
        try {
            request().remoteResult(map)
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled coroutine stops instead of returning an error pair as
            // though the request had failed.
            throw e
        } catch (e: Exception) {
            Pair(null, failure(e))
        }

    /**
     * Ignores the body and judges only the status: any 2xx code gives (true, null). A 404, for
     * example, gives (false, ErrorResponse with code 404 and the HTTP status message).
     */
    private inline fun done(request: () -> Response<*>): Pair<Boolean, ErrorResponse?> =
        try {
            val response = request()
            if (response.isSuccessful) Pair(true, null)
            else Pair(false, ErrorResponse(code = response.code(), message = response.message()))
        } catch (e: Exception) {
            Pair(false, failure(e))
        }

    /**
     * A null point from map becomes 0, and the response's own error is passed through beside it. A
     * 0 can therefore mean either no points or a failure, so callers must check the second value.
     */
    private inline fun <reified R : BaseResponse> point(request: () -> R, map: (R) -> Int?): Pair<Int, ErrorResponse?> =
        try {
            val response = request()
            Pair(map(response) ?: 0, response.error)
        } catch (e: Exception) {
            // A thrown request also yields 0 points, with the exception turned into the error.
            Pair(0, failure(e))
        }

    override suspend fun getParticipants(bearerToken: String, type: String): Pair<Participants?, ErrorResponse?> =
        call({ remote.getParticipants(bearerToken, type) }) { it.toParticipants() }

    override suspend fun getEyesBodyUploadUrl(bearerToken: String, type: String, contentType: String): Pair<EyesBodyImageUploadUrl?, ErrorResponse?> =
        call({ remote.getEyesBodyUploadUrl(bearerToken, type, contentType) }) { it.toEyesBodyUploadUrl() }

    override suspend fun putEyesBody(url: String, key: String, file: File?): Pair<String?, ErrorResponse?> {
        // A missing file is rejected before any network call is made.
        if (file == null) return Pair(null, ErrorResponse(message = "file is null"))
        // On success the result is the key taken from the upload response.
        return call({ remote.putEyesBody(url, key, file) }) { it.key }
    }

    override suspend fun postEyesBody(bearerToken: String, date: String, imageKeys: List<String>): Pair<Boolean, ErrorResponse?> =
        done { remote.postEyesBody(bearerToken, date, imageKeys) }

    override suspend fun getEyesBodyImage(bearerToken: String, date: String): Pair<EyesBodyImages?, ErrorResponse?> =
        call({ remote.getEyesBodyImage(bearerToken, date) }) { it.toEyesBodyImages() }

    override suspend fun postFavorites(bearerToken: String, params: HashMap<String, Any>): Pair<BaseResponse?, ErrorResponse?> =
        try {
            @Suppress("UNCHECKED_CAST")
            (remote.postFavorites(bearerToken, params) as Response<ResponseBody?>).remoteResult()
        } catch (e: Exception) {
            Pair(null, failure(e))
        }

    override suspend fun deleteFavorites(bearerToken: String, params: HealthCareFavoriteFoodEditRequest): Pair<Boolean, ErrorResponse?> =
        done { remote.deleteFavorites(bearerToken, params) }

    override suspend fun getFavorites(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?> =
        call({ remote.getFavorites(bearerToken, params) }) { it.toFavorites() }

    override suspend fun getSearchResults(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?> =
        call({ remote.getSearchResults(bearerToken, params) }) { it.toSearchResults() }

    override suspend fun getBrandAutoCompletes(bearerToken: String, params: HashMap<String, Any>): Pair<BrandList?, ErrorResponse?> =
        call({ remote.getBrandAutoCompletes(bearerToken, params) }) { it.toBrands() }

    override suspend fun getKeywordAutoCompleteSuggestions(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?> =
        call({ remote.getKeywordAutoCompleteSuggestions(bearerToken, params) }) { it.toFavorites() }

    override suspend fun getRecentlyRegisteredFood(bearerToken: String): Pair<MutableList<FoodRecord>?, ErrorResponse?> =
        try {
            // anyToRemoteResult is used because this endpoint's result is not read through a
            // BaseResponse subtype. A null food list stays null rather than becoming an empty
            // list.
            remote.getRecentlyRegisteredFood(bearerToken).anyToRemoteResult { it.toFoods()?.toMutableList() }
        } catch (e: Exception) {
            Pair(null, failure(e))
        }

    override suspend fun getDailyFoodDetailInfo(bearerToken: String, date: String): Pair<DailyFoodDetail?, ErrorResponse?> =
        call({ remote.getDailyFoodDetailInfo(bearerToken, date) }) { it.toDailyFoodDetail() }

    override suspend fun postDailyFoodDetail(bearerToken: String, dailyFood: HealthCareDailyFoodDetailRequest): Pair<Boolean, ErrorResponse?> =
        done { remote.postDailyFoodDetail(bearerToken, dailyFood) }

    override suspend fun putDailyFoodDetail(bearerToken: String, dailyFood: HealthCareDailyFoodDetailRequest): Pair<Boolean, ErrorResponse?> =
        done { remote.putDailyFoodDetail(bearerToken, dailyFood) }

    override suspend fun getDailyFoodDetailPointReceivable(bearerToken: String, foodType: String): Pair<DailyFoodPointReceivable?, ErrorResponse?> =
        call({ remote.getDailyFoodDetailPointReceivable(bearerToken, foodType) }) { it.toPointReceivable() }

    override suspend fun getDailyFoodNutritionDetail(bearerToken: String, dietId: Int, params: HashMap<String, Any>): Pair<FoodNutritionDetail?, ErrorResponse?> =
        call({ remote.getDailyFoodNutritionDetail(bearerToken, dietId, params) }) { it.toFoodNutritionDetail() }

    override suspend fun postDailyFoodDetailPoint(bearerToken: String, foodType: String): Pair<Int, ErrorResponse?> =
        point({ remote.postDailyFoodDetailPoint(bearerToken, foodType) }) { it.receivedPoint }

    override suspend fun getDailyFoodInfo(bearerToken: String, date: String): Pair<DailyFood?, ErrorResponse?> =
        call({ remote.getDailyFoodInfo(bearerToken, date) }) { it.toDailyFood() }

    override suspend fun getPee(bearerToken: String, date: String): Pair<BowelRecord?, ErrorResponse?> =
        call({ remote.getPee(bearerToken, date) }) { BowelRecord.toBowel(it) }

    override suspend fun postPee(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postPee(bearerToken, params) }

    override suspend fun putPee(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.putPee(bearerToken, params) }

    override suspend fun postDirectlyRegisteredFoods(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postDirectlyRegisteredFoods(bearerToken, params) }

    override suspend fun deleteDirectlyRegisteredFoods(bearerToken: String, food: HealthCareDraftRemoveRequest): Pair<Boolean, ErrorResponse?> =
        done { remote.deleteDirectlyRegisteredFoods(bearerToken, food) }

    /**
     * Directly registered foods are also read through toFavorites.
     */
    override suspend fun getDirectlyRegisteredFoods(bearerToken: String, params: HashMap<String, Any>): Pair<FoodRecordList?, ErrorResponse?> =
        call({ remote.getDirectlyRegisteredFoods(bearerToken, params) }) { it.toFavorites() }

    override suspend fun postWater(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postWater(bearerToken, params) }

    override suspend fun putWater(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.putWater(bearerToken, params) }

    override suspend fun getWater(bearerToken: String, date: String): Pair<WaterRecord?, ErrorResponse?> =
        call({ remote.getWater(bearerToken, date) }) { WaterRecord.toWater(it) }

    override suspend fun postWeight(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postWeight(bearerToken, params) }

    override suspend fun putWeight(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.putWeight(bearerToken, params) }

    override suspend fun getWeight(bearerToken: String, date: String): Pair<WeightRecord?, ErrorResponse?> =
        call({ remote.getWeight(bearerToken, date) }) { WeightRecord.toWeight(it) }

    override suspend fun postGoalWeight(bearerToken: String, weight: Double): Pair<Boolean, ErrorResponse?> =
        done { remote.postGoalWeight(bearerToken, weight) }

    override suspend fun getGoalWeight(bearerToken: String): Pair<WeightRecord?, ErrorResponse?> =
        call({ remote.getGoalWeight(bearerToken) }) { WeightRecord.toWeight(it) }

    override suspend fun postBloodPressure(bearerToken: String, bloodPressureRecord: BloodPressureRecord): Pair<Boolean, ErrorResponse?> =
        done { remote.postBloodPressure(bearerToken, bloodPressureRecord) }

    override suspend fun getBloodPressure(bearerToken: String, date: String): Pair<BloodPressureRecord?, ErrorResponse?> =
        call({ remote.getBloodPressure(bearerToken, date) }) { it.toBloodPressureRecord() }

    override suspend fun postBloodSugar(bearerToken: String, param: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postBloodSugar(bearerToken, param) }

    override suspend fun getBloodSugar(bearerToken: String, date: String): Pair<Map<HealthCareTimeState, BloodSugarRecord>?, ErrorResponse?> =
        try {
            // The type arguments are spelled out: the raw result is a list of upsert responses,
            // and toBloodSugar turns it into one record for each HealthCareTimeState.
            remote.getBloodSugar(bearerToken, date).anyToRemoteResult<List<HealthCareUpsertResponse>, Map<HealthCareTimeState, BloodSugarRecord>> {
                BloodSugarRecord.toBloodSugar(it)
            }
        } catch (e: Exception) {
            Pair(null, failure(e))
        }

    override suspend fun postBmi(bearerToken: String, param: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postBmi(bearerToken, param) }

    override suspend fun putBmi(bearerToken: String, param: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.putBmi(bearerToken, param) }

    override suspend fun getBmi(bearerToken: String, date: String): Pair<BmiRecord?, ErrorResponse?> =
        call({ remote.getBmi(bearerToken, date) }) { BmiRecord.toBmi(it) }

    override suspend fun getHealthCondition(bearerToken: String, date: String): Pair<HealthCondition?, ErrorResponse?> =
        call({ remote.getHealthCondition(bearerToken, date) }) { HealthCondition.toHealthCondition(it) }

    override suspend fun putHealthCondition(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.putHealthCondition(bearerToken, params) }

    override suspend fun postHealthCondition(bearerToken: String, params: HashMap<String, Any>): Pair<Boolean, ErrorResponse?> =
        done { remote.postHealthCondition(bearerToken, params) }

    override suspend fun saveSearchKeyword(keyword: String): Boolean {
        // The newest keyword comes first and stands once in the list.
        val keywords = listOf(keyword) + fetchRecentSearchKeywords().filter { it != keyword }
        // When the list cannot be turned into a string, nothing is written and false is returned,
        // leaving the stored list as it was.
        val value = local.convertListToString(keywords) ?: return false
        local.saveRecentSearchKeywordString(value)
        return true
    }

    override suspend fun removeSearchKeyword(keyword: String): Boolean {
        val keywords = fetchRecentSearchKeywords()
        // A keyword that is not stored returns false without writing anything.
        if (keyword !in keywords) return false
        // List minus removes only the first match, which is enough because saveSearchKeyword keeps
        // each keyword once; for example, ["b", "a", "c"] minus "a" gives ["b", "c"].
        val value = local.convertListToString(keywords - keyword) ?: return false
        local.saveRecentSearchKeywordString(value)
        return true
    }

    override suspend fun clearSearchKeywords() {
        // Removes the stored string itself, so the next fetch sees nothing and returns an empty
        // list.
        local.removeRecentSearchKeywordString()
    }

    override suspend fun fetchRecentSearchKeywords(): List<String> =
        local.convertStringToList(local.loadRecentSearchKeywordString()) ?: emptyList()

    override suspend fun getPossibleRewards(bearerToken: String): Pair<Int, ErrorResponse?> =
        point({ remote.getPossibleRewards(bearerToken) }) { it.receivablePoint }

    override suspend fun rewardPoints(bearerToken: String): Pair<Int, ErrorResponse?> =
        point({ remote.rewardPoints(bearerToken) }, HealthCareReceivedPointResponse::receivedPoint)

    override suspend fun postBloodSugarPoint(bearerToken: String, state: String): Pair<Int, ErrorResponse?> =
        point({ remote.postBloodSugarPoint(bearerToken, state) }) { it.receivedPoint }

    override suspend fun getBloodSugarPoint(bearerToken: String, state: String): Pair<Int, ErrorResponse?> =
        point({ remote.getBloodSugarPoint(bearerToken, state) }) { it.receivablePoint }

    override suspend fun postBloodPressurePoint(bearerToken: String): Pair<Int, ErrorResponse?> =
        point({ remote.postBloodPressurePoint(bearerToken) }) { it.receivedPoint }

    override suspend fun getBloodPressurePoint(bearerToken: String): Pair<Int, ErrorResponse?> =
        point({ remote.getBloodPressurePoint(bearerToken) }) { it.receivablePoint }

    /**
     * Not wrapped in a try, so a thrown request reaches the caller. A null body or an unmappable
     * body gives CashHomtPoint(null).
     */
    override suspend fun postCashHomtPoint(bearerToken: String, programId: Long): CashHomtPoint =
        CashHomtPointResponse.toCashHomtPoint(remote.postCashHomtPoint(bearerToken, programId).body())
            ?: CashHomtPoint(null)

    companion object {
        // Volatile pairs with the double-checked lock in getInstance, so a thread never sees a
        // half-built repository.
        @Volatile
        private var instance: HealthCareRepository? = null

        fun getInstance(): HealthCareRepository =
            instance ?: synchronized(this) { instance ?: HealthCareRepositoryImpl().also { instance = it } }
    }
}
