/*
 * Loads one diet entry's nutrition detail for a detail screen, keeps its favorite state and
 * rescales the nutrition when the user changes the quantity. getDailyFoodDetail fetches from the
 * health-care repository on the IO dispatcher and, on success, fills the nutrition, calorie and
 * favorite state flows and sends view events to the screen. changeQuantity calls it again with the
 * base serving multiplied by a ratio. The favorite toggle posts or deletes on the server and
 * changes the favorite flow only when the request succeeds, and analytics events are logged on the
 * default load and on the like and add clicks.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.nutrition

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.extensions.isNullOrZero
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFavoriteFoodEditRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodEditRequest
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionDetail
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionInfo
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NutritionDetailViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * When the id is null or zero, getDailyFoodDetail and clickDailyFoodFavorite return without
     * doing anything.
     */
    private val dietId = savedStateHandle.get<Int>("EXTRA_DIET_ID")
    /**
     * Defaults to false when the extra is absent; it is sent with each request and selects the
     * analytics type "geniet" (true) or "manual" (false).
     */
    private val approved: Boolean =
        savedStateHandle.get<Boolean>("EXTRA_DIET_APPROVED") ?: false

    private val _nutrition = MutableStateFlow(FoodRecord())
    val nutrition: StateFlow<FoodRecord> = _nutrition.asStateFlow()

    /**
     * Stays 0 until a load succeeds, so calling changeQuantity before then requests an amount of
     * 0.
     */
    private var servingAmount: Float = 0f

    /**
     * Holds the calorie value of the latest load, which is the value for the requested amount, not
     * for the base serving.
     */
    private val _totalCalories = MutableStateFlow(0f)
    val totalCalories: StateFlow<Float> = _totalCalories.asStateFlow()
    private val _isFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = _isFavorite.asStateFlow()
    /**
     * Set only by loads made without an amount, so favorite toggles and reloads at a scaled amount
     * leave it unchanged.
     */
    var initialLikeState: Boolean = false

    // 변경 여부 확인
    val hasLikeStateChanged: Boolean
        get() = _isFavorite.value != initialLikeState

    /**
     * One-shot messages passed to viewEvent for the screen to handle.
     */
    sealed interface Event {
        data class SetNutritionDetail(val nutritionDetailList: List<FoodNutritionInfo>) : Event
        data class EnableButton(val isEnabled: Boolean) : Event
        object FavoriteMaximum : Event
        object ErrorToast : Event
        data class AddDailyFood(val food: FoodRecord) : Event
    }

    private fun getBearerToken(): String {
        return userRepository.bearerToken
    }

    /**
     * With a null amount the server returns the default serving; a non-negative amount asks for
     * nutrition at that amount. The coroutine runs on Main, and only the repository call moves to
     * IO.
     */
    fun getDailyFoodDetail(amount: Float? = null) {
        if (!dietId.isNullOrZero()) {
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                val requestMap = hashMapOf<String, Any>(
                    "approved" to approved
                )

                // A negative amount is left out, so a call with -1 sends only "approved" and gets
                // the default serving back, though it still counts as a scaled load below.
                if (amount != null && amount >= 0) {
                    requestMap["amount"] = amount
                }

                // suspendResult runs its callbacks after withContext returns, so the state flows
                // and view events are updated back on Main.
                withContext(Dispatchers.IO) {
                    healthCareRepository.getDailyFoodNutritionDetail(
                        bearerToken = getBearerToken(),
                        dietId = dietId!!,
                        params = requestMap
                    )
                }.suspendResult(
                    onSuccess = { foodDetail ->
                        if (amount == null || servingAmount == 0f) {
                            // The base serving is taken from the default load, or from the first
                            // load if none is set yet, so later reloads at a scaled amount don't
                            // replace it. Scaling therefore always starts
                            // from the original serving: with a base of 100, a ratio of 1.5
                            // requests 150, and a following ratio of 2 requests 200, not 300.
                            servingAmount = foodDetail.servingAmount
                        }
                        _isFavorite.update { _ ->
                            foodDetail.isFavorite
                        }
                        if (amount == null) {
                            // Only default loads reset the baseline, so reloading at a new
                            // quantity is not seen as a favorite change.
                            initialLikeState = foodDetail.isFavorite
                        }
                        _nutrition.update { originQuantity ->
                            originQuantity.copy(
                                id = foodDetail.id,
                                name = foodDetail.name,
                                brandName = foodDetail.brandName,
                                calories = foodDetail.calorie,
                                servingAmountKor = foodDetail.servingAmountKor,
                                servingUnitKor = foodDetail.servingUnitKor,
                                servingAmount = foodDetail.servingAmount,
                                servingUnit = foodDetail.servingUnit,
                            )
                        }

                        sendNutritionDetailViewEvent(amount, foodDetail)

                        val nutritionDetailList = FoodNutritionInfo.convert(foodDetail.nutritionFact)
                        _totalCalories.update { _ ->
                            foodDetail.calorie
                        }
                        viewEvent(Event.SetNutritionDetail(nutritionDetailList))
                        viewEvent(Event.EnableButton(true))
                    },
                    onError = {
                        viewEvent(Event.ErrorToast)
                        viewEvent(Event.EnableButton(false))
                    }
                )
            }
        }
    }

    /**
     * Chooses between post and delete from the current flow value; the click is logged right away,
     * whether or not the request later succeeds.
     */
    fun clickDailyFoodFavorite() {
        if (dietId.isNullOrZero()) return
        if (!_isFavorite.value) {
            postDailyFoodFavorite(dietId!!, approved)
        } else {
            deleteDailyFoodFavorite(dietId!!, approved)
        }
        sendNutritionDetailClickEvent("like")
    }

    /**
     * Sets the favorite flow to true only on success; on error only FAVORITE_MAXIMUM_ERROR_CODE
     * leads to an event, and other errors are ignored.
     */
    private fun postDailyFoodFavorite(dietId: Int, approved: Boolean) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val requestMap = hashMapOf<String, Any>(
                "dietId" to dietId,
                "approved" to approved,
            )

            withContext(Dispatchers.IO) {
                healthCareRepository.postFavorites(getBearerToken(), requestMap)
            }.suspendResult(
                onSuccess = {
                    _isFavorite.update { _ ->
                        true
                    }
                },
                onError = { error ->
                    if (error.code == FAVORITE_MAXIMUM_ERROR_CODE) {
                        viewEvent(Event.FavoriteMaximum)
                    }
                }
            )
        }
    }

    /**
     * Sends a one-item list of diets; with no onError given, a failed delete leaves the favorite
     * flow as it was.
     */
    private fun deleteDailyFoodFavorite(dietId: Int, approved: Boolean) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val requestBody = HealthCareFavoriteFoodEditRequest(
                diets = listOf(HealthCareFoodEditRequest(dietId = dietId, approved = approved))
            )
            withContext(Dispatchers.IO) {
                healthCareRepository.deleteFavorites(
                    bearerToken = getBearerToken(),
                    params = requestBody
                )
            }.suspendResult(
                onSuccess = {
                    _isFavorite.update { _ ->
                        false
                    }
                },
            )
        }
    }

    /**
     * The ratio is stored before the reload, and the copy in getDailyFoodDetail keeps it because
     * that copy does not set ratio. With a base serving of 80, a ratio of 0.5 requests 40.
     */
    fun changeQuantity(ratio: Float) {
        _nutrition.update { originQuantity ->
            originQuantity.copy(
                ratio = ratio
            )
        }
        getDailyFoodDetail(servingAmount * ratio)
    }

    /**
     * Sends the current nutrition snapshot, including the ratio, as it stands at the click; this
     * path does not check dietId.
     */
    fun clickAddDailyFood() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.AddDailyFood(_nutrition.value))
            sendNutritionDetailClickEvent("foodadd")
        }
    }

    /**
     * Logs a page view only for default loads (amount null), so changing the quantity does not log
     * extra views.
     */
    private fun sendNutritionDetailViewEvent(
        amount: Float?,
        foodDetail: FoodNutritionDetail
    ) {
        if (amount == null) {
            val foodType = when (approved) {
                true -> "geniet"
                false -> "manual"
            }
            FirebaseEventUtils.event(
                "healthcare_event",
                FirebaseEventUtils.createParams(
                    "healtchcare_nutrition_page_view",
                    bundleOf(
                        "keyword" to foodDetail.name,
                        "type" to foodType
                    )
                )
            )
        }
    }

    private fun sendNutritionDetailClickEvent(tab: String) {
        // Uses the name from the last successful load, or the initial FoodRecord value when none
        // has succeeded yet.
        val foodName = _nutrition.value.name
        val foodType = when (approved) {
            true -> "geniet"
            false -> "manual"
        }
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_nutrition_tab_click",
                bundleOf(
                    "tab" to tab,
                    "keyword" to foodName,
                    "type" to foodType
                )
            )
        )
    }

    companion object {
        /**
         * Error code from the favorite post that is mapped to Event.FavoriteMaximum.
         */
        const val FAVORITE_MAXIMUM_ERROR_CODE = 6101
    }
}
