/*
 * Backs the diet dialog by turning saved arguments and repository results into view events. The
 * page and date are read from the saved state, and a non-empty date emits UnInitialized at
 * construction. getDailyFood fetches meals on the IO dispatcher and then emits one
 * SetDailyFoodInfo per category. After that it reports a popup analytics event, which is sent at
 * most once per view model. changeDate stores the new date before fetching, so showDietDialog
 * later uses that date. getNumberOfRecordedParticipants fetches the meals participant count the
 * same way.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFood
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class DietViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {
    sealed interface Event {
        data class UnInitialized(val date: String) : Event
        data class ShowDietDialog(val date: String, val category: FoodCategory) : Event
        data class SetDailyFoodInfo(val category: FoodCategory, val foodDetail: DailyFood.Info) :
            Event

        data class DisplayRecordedParticipants(val numbers: Int) : Event
    }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private fun getBearerToken() = userRepository.bearerToken

    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * Null when the saved state has no entry under this key.
     */
    val page: HealthCarePage? = stateHandle["EXTRA_SOURCE_FRAGMENT"]

    var date: String? = stateHandle["EXTRA_DATE"]

    init {
        // Only a non-null, non-empty date emits UnInitialized, so a null or empty date leaves the
        // view waiting for changeDate.
        if (date?.isNotEmpty() == true) viewEvent(Event.UnInitialized(date!!))
    }

    /**
     * Gives today as yyyy-MM-dd in the default time zone, so the equality check in getDailyFood
     * only treats a date as today if it uses the same pattern.
     */
    private fun getNow(): String {
        val dateTime = DateTime.now()
        return dateTime.toString("yyyy-MM-dd")
    }

    /**
     * Once true, sendPopupShowEvent returns early, so later fetches do not report the popup again.
     */
    private var shouldSendEvent = false
    fun getDailyFood(date: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val foodMealResult = withContext(Dispatchers.IO) {
                healthCareRepository.getDailyFoodInfo(getBearerToken(), date)
            }

            // The four category events go out in the order breakfast, lunch, dinner, other. A day
            // counts as recorded when any category has a non-empty name. On error the failure is
            // only logged, and no events or analytics are sent.
            foodMealResult.result(
                onSuccess = { foodMealInfo ->
                    viewEvent(Event.SetDailyFoodInfo(FoodCategory.BREAKFAST, foodMealInfo.breakfast))
                    viewEvent(Event.SetDailyFoodInfo(FoodCategory.LUNCH, foodMealInfo.lunch))
                    viewEvent(Event.SetDailyFoodInfo(FoodCategory.DINNER, foodMealInfo.dinner))
                    viewEvent(Event.SetDailyFoodInfo(FoodCategory.OTHER, foodMealInfo.other))

                    val havingRecords = listOf(
                        foodMealInfo.breakfast,
                        foodMealInfo.lunch,
                        foodMealInfo.dinner,
                        foodMealInfo.other
                    ).any { !it.name.isNullOrEmpty() }

                    sendPopupShowEvent(date == getNow(), havingRecords)
                },
                onError = { CLog.e(it.toLog()) }
            )
        }
    }

    fun changeDate(date: String) {
        this.date = date
        getDailyFood(date)
    }

    fun showDietDialog(category: FoodCategory) {
        // Returns silently while no date is set, so no dialog event is emitted.
        if (date.isNullOrEmpty()) return
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.ShowDietDialog(date!!, category))
        }
    }

    fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean) {
        if (shouldSendEvent) return
        // traffic_source is homescreen only when page is HOME, and record otherwise, including
        // when page is null.
        val params = FirebaseEventUtils.createParams(
            eventLabel = "healthcare_general_popup_view",
            params = bundleOf(
                "category" to "food",
                "traffic_source" to if (page == HealthCarePage.HOME) "homescreen" else "record"
            ).apply {
                // first_open is added only for today. It is 0 when a record exists and 1 when none
                // does, and it is left out entirely for other dates.
                if (today) putInt("first_open", if (savedRecord) 0 else 1)
            }
        )
        FirebaseEventUtils.event("healthcare_event", params)
        // Set after sending, so only the first call per instance reaches the analytics event.
        shouldSendEvent = true
    }

    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val participantsResult = withContext(Dispatchers.IO) {
                healthCareRepository.getParticipants(getBearerToken(), Participants.Type.MEALS.value)
            }
            // Only success is handled here, so a failed request emits no event and nothing is
            // logged.
            participantsResult.suspendResult(
                onSuccess = {
                    viewEvent(Event.DisplayRecordedParticipants(it.participants))
                }
            )
        }
    }
}
