/*
 * Backs a weight-record dialog. It loads the weight stored for a date and the points a record
 * could earn, picks which action button to show, posts or updates the entry, and reports progress
 * to the view as Event objects through viewEvent. Loading runs getPossibleRewards first and then
 * getWeight, so point is set before the weight result is handled, and getButtonInfo reads both
 * point and weight. Network calls run on Dispatchers.IO and results are handled on Main. Analytics
 * and the CashHomt refetch read the entry page and source from saved state, plus values kept in
 * SSP preferences.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.cashhomt.app.CashHomtEventBus
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import kotlin.coroutines.resume

/**
 * Repositories come from getInstance calls, so the stateHandle arguments are the only per-dialog
 * input.
 */
class WeightViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    internal val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    fun getBearerToken() = userRepository.bearerToken

    /**
     * getPossibleRewards compares date strings against this yyyy-MM-dd value, so a date in any
     * other format never counts as today.
     */
    fun getNow(): String = DateTime.now().toString("yyyy-MM-dd")

    var dataChanged = false
    private var shouldSendEvent = false

    /**
     * Null when no HealthCarePage was put under EXTRA_SOURCE_FRAGMENT; the analytics methods then
     * fall back to dialogSource.
     */
    val page: HealthCarePage? = stateHandle.get<HealthCarePage>("EXTRA_SOURCE_FRAGMENT")

    /**
     * Mutable because changeDate overwrites it; the loaders use getNow() when it is null.
     */
    var date: String? = stateHandle.get<String>("EXTRA_DATE")
    val dialogSource = stateHandle.get<String>("EXTRA_DIALOG_SOURCE")

    private fun getSavedWeight(): Int {
        // Returns 0 when nothing has been stored under WEIGHT.
        return SSP.getInt("WEIGHT", 0)
    }

    fun setSavedWeight(value: Int) {
        SSP.edit().putInt("WEIGHT", value).apply()
    }

    private fun getFirstRecordPopup(): Boolean {
        // Defaults to true, so until sendSaveRecordEvent writes false, a completed save counts as
        // the first.
        return SSP.getBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", true)
    }

    private fun setFirstRecordPopup(isFirstRecordPopup: Boolean) {
        SSP.edit().putBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", isFirstRecordPopup).apply()
    }

    interface Event {
        object Loading : Event

        object DismissLoading : Event

        data class UnInitialized(var date: String) : Event

        data class InitWeight(val buttonType: ButtonType, val inputWeight: Double?) : Event

        data class EnableButtonState(val isEnable: Boolean) : Event

        data class WeightErrorView(val isVisible: Boolean) : Event

        object ToastSaveComplete : Event

        object ToastUpdateComplete : Event

        data class ShowGetPointAnimation(val point: Int) : Event

        data class DisplayRecordedParticipants(val numbers: Int) : Event
    }

    var point = 0

    internal var weight: Double? = null


    /**
     * The isNullOrEmpty check means the !! cannot throw; with no date, no event is emitted.
     */
    fun init() {
        if (!date.isNullOrEmpty()) viewEvent(Event.UnInitialized(date!!))
    }

    /**
     * The default is evaluated at call time, so it uses the current date field or today. The
     * reward lookup finishes before getWeight starts, so the two requests run one after the other.
     */
    fun getWeightAndPossibleRewards(date: String = this.date?: getNow()) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val rewardPoint = getPossibleRewards(date)
            getWeight(date, rewardPoint)
        }
    }

    /**
     * point is set before the request goes out, and Loading is emitted first; the result is then
     * routed to applyWeightRecord or handleWeightLoadError.
     */
    private suspend fun getWeight(date: String = this.date?: getNow(), rewardPoint: Int) {
        viewEvent(Event.Loading)
        point = rewardPoint
        val result = withContext(Dispatchers.IO) {
            healthCareRepository.getWeight(getBearerToken(), date)
        }

        result.suspendResult({ applyWeightRecord(it, date, rewardPoint) }, { handleWeightLoadError(it) })
    }

    fun sendButtonInfo() {
        val (buttonType, buttonText) = getButtonInfo()
        viewEvent(Event.InitWeight(buttonType, buttonText))
    }

    /**
     * With point 10 the result is EARN_POINT with the current weight. With point 0 and weight 62.5
     * it is UPDATE with 62.5. With point 0 and weight null or 0.0 it is SAVE with null.
     */
    private fun getButtonInfo(): Pair<ButtonType, Double?> {
        return when {
            point > 0 -> ButtonType.EARN_POINT to weight
            weight != null && weight!! > 0.0 -> ButtonType.UPDATE to weight
            else -> ButtonType.SAVE to null
        }
    }

    fun checkEnteredWeight(enteredWeight: Double?) {
        // With a stored weight of 62.5, entering 62.5 or clearing the field gives false, while
        // entering 63.0 gives true.
        val isEnable = enteredWeight != weight && enteredWeight != null
        viewEvent(Event.EnableButtonState(isEnable))
        viewEvent(Event.WeightErrorView(false))
    }

    fun changeDate(date: String) {
        // The field is updated before reloading so that later calls defaulting to this.date use
        // the new day.
        this.date = date
        getWeightAndPossibleRewards(date)
    }

    // Rewards can only be earned for today's record; other dates resolve to 0
    private suspend fun getPossibleRewards(date: String): Int =
        suspendCancellableCoroutine { continuation ->
            if(date == getNow()){
                // If the launched request throws, this resumes with 0, so the caller is not left
                // suspended.
                val exceptionHandler = CoroutineExceptionHandler { _, _ -> continuation.resume(0) }
                launch(Dispatchers.IO, CoroutineStart.DEFAULT, exceptionHandler) {
                    healthCareRepository.getPossibleRewards(getBearerToken()).result(
                        { continuation.resume(it) }, { continuation.resume(0) })
                }
            } else{
                // Other dates resume at once with 0, without a network call.
                continuation.resume(0)
            }
        }

    fun clickSaveOrUpdate(date: String, weight: Double) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The date argument goes straight to saveWeight, whatever the date field holds.
            saveWeight(weight, date)
        }
    }

    suspend fun rewardPoints(isSaveState: Boolean) {
        val result = withContext(Dispatchers.IO) {
            healthCareRepository.rewardPoints(getBearerToken())
        }

        // isSaveState is passed through unchanged to showRewardPoints.
        result.suspendResult({ showRewardPoints(it, isSaveState) }, { onRewardPointsError(it) })
    }

    /**
     * The date and weight are sent as a map body. A false success value only dismisses loading,
     * while true hands the weight to applySavedWeight.
     */
    suspend fun postWeight(date: String, weight: Double) {
        val body = hashMapOf<String, Any>(
            "date" to date,
            "weight" to weight
        )

        val result = withContext(Dispatchers.IO) {
            healthCareRepository.postWeight(getBearerToken(), body)
        }

        result.suspendResult(
            { isSuccess -> if (isSuccess) applySavedWeight(weight) else viewEvent(Event.DismissLoading) },
            { handlePostWeightError(it) }
        )
    }

    /**
     * Works like postWeight but calls putWeight, and a true value goes to applyUpdatedWeight.
     */
    suspend fun putWeight(date: String, weight: Double) {
        val body = hashMapOf<String, Any>(
            "date" to date,
            "weight" to weight
        )
        val result = withContext(Dispatchers.IO) {
            healthCareRepository.putWeight(getBearerToken(), body)
        }

        result.suspendResult(
            { isSuccess -> if (isSuccess) applyUpdatedWeight(weight) else viewEvent(Event.DismissLoading) },
            { onPutWeightError(it) }
        )
    }

    fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean, point: Int) {
        if (!shouldSendEvent) {
            // For today with point 5 the type is 1, and for today with point 0 or less it is 2.
            // Any other date gives 0.
            val type = when {
                today && point > 0 -> 1
                today && point <= 0 -> 2
                else -> 0
            }

            val source = when (page) {
                HealthCarePage.HOME -> "homescreen"
                HealthCarePage.RECORD -> "record"
                else -> dialogSource
            }

            FirebaseEventUtils.event(
                "healthcare_event", FirebaseEventUtils.createParams(
                    "healthcare_general_popup_view", bundleOf(
                        "category" to "weight",
                        "type" to type,
                        "traffic_source" to source
                    ).apply {
                        // first_open is added only for today: 1 when no record was saved and 0
                        // otherwise.
                        if (today) {
                            putInt("first_open", if (!savedRecord) 1 else 0)
                        }
                    }
                )
            )
        }
    }

    fun sendSaveRecordEvent(isSaveState: Boolean, point: Int) {
        // Nothing is logged or changed when isSaveState is false.
        if (isSaveState) {
            val type = when {
                point > 0 -> 1
                else -> 0
            }

            // This flag is read before the write below, so only the first completion after the
            // flag is reset reports 1.
            val firstOpen = when {
                getFirstRecordPopup() -> 1
                else -> 0
            }

            val source = when (page) {
                HealthCarePage.HOME -> "homescreen"
                HealthCarePage.RECORD -> "record"
                else -> dialogSource
            }

            FirebaseEventUtils.event(
                "healthcare_event", FirebaseEventUtils.createParams(
                    "healthcare_record_popup_complete", bundleOf(
                        "category" to "weight",
                        "type" to type,
                        "first_open" to firstOpen,
                        "traffic_source" to source
                    )
                )
            )

            // After this write, later completions report first_open 0.
            setFirstRecordPopup(isFirstRecordPopup = false)
        }
    }

    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                healthCareRepository.getParticipants(getBearerToken(), Participants.Type.WEIGHT.value)
            }

            // Only a success callback is passed here, so the participant count is shown only when
            // the request succeeds.
            result.suspendResult(
                { viewEvent(Event.DisplayRecordedParticipants(it.participants)) }
            )
        }
    }

    fun refetchCashHomt() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The source becomes an empty string when dialogSource is null, and WEIGHT is 0 when
            // no weight is stored.
            CashHomtEventBus.sendEvent(
                CashHomtEventBus.Event.RefetchView(
                    dialogSource ?: "", bundleOf(
                        "WEIGHT" to getSavedWeight()
                    )
                )
            )
        }
    }
}
