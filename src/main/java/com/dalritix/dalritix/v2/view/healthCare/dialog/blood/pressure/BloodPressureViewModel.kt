/*
 * Drives a blood-pressure entry dialog for one date, loading that date's record and editing and
 * saving it through the health-care repository. Construction reads the date and the source page
 * from the saved state, then loads the record and the count of participants. Each load first asks
 * how many points are still available, which only today's date can have, and stores the result as
 * earnedPoint. A save posts the record and claims the points if any are available. The UI state
 * lives in a single MutableStateFlow, and one-off actions go out as Event values.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.BloodPressureRecord
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

class BloodPressureViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {

  /**
   * Set to true after each successful save and never reset here.
   */
  var dataChanged: Boolean = false
    private set
  /**
   * Despite its name, this becomes true once the popup-view event has been logged, so later loads
   * do not log it again.
   */
  private var shouldSendEvent = false

  private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()
  private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

  /**
   * Read from the user repository on every request, not cached.
   */
  private val bearerToken: String get() = userRepository.bearerToken

  /**
   * May be null; any value other than HOME is logged as the "record" traffic source.
   */
  val page: HealthCarePage? = stateHandle.get<HealthCarePage>("EXTRA_SOURCE_FRAGMENT")

  /**
   * A missing or empty extra falls back to today's date. The string must use the same yyyy-MM-dd
   * form as getNowTime, because "is today" checks compare these strings directly.
   */
  private val date: String = stateHandle.get<String>("EXTRA_DATE").orEmpty().ifEmpty { getNowTime() }

  val bloodPressureUiState = MutableStateFlow(BloodPressureUiState(date = date))

  /**
   * Backed by a persisted preference that defaults to true, so the "first" flag survives across
   * dialog instances until a new record is saved.
   */
  private var firstRecordPopup: Boolean
    get() = SSP.getBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", true)
    set(value) = SSP.edit().putBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", value).apply()

  init {
    onSelectedDate(date)
    getNumberOfRecordedParticipants()
  }

  /**
   * Formats with Locale.US so the digits always match the yyyy-MM-dd strings used in the date
   * comparisons.
   */
  private fun getNowTime(): String {
    val now = System.currentTimeMillis()
    val date = Date(now)
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(date)
  }

  /**
   * Reloads both the available points and the record for the given date, replacing the whole UI
   * state once the record arrives.
   */
  fun onSelectedDate(date: String) {

    refreshBloodPressureData(date)
  }

  fun onClickDate() {
    viewEvent(Event.ShowCalendarDialog(bloodPressureUiState.value.date))
  }

  fun onClickRecordBoard() {
    viewEvent(Event.ShowRecordBoard(date))
  }

  /**
   * The state is updated only when the value actually changes. A null value is stored too, and a
   * null value blocks saving.
   */
  fun onChangeSystolic(value: Int?) {
    bloodPressureUiState.value.also {
      if (it.systolic != value) {
        bloodPressureUiState.update { state -> state.copy(systolic = value).invalid() }
      }
    }
  }

  fun onChangeDiastolic(value: Int?) {
    bloodPressureUiState.value.also {
      if (it.diastolic != value) {
        bloodPressureUiState.update { state -> state.copy(diastolic = value).invalid() }
      }
    }
  }

  fun onChangeHeartRate(value: Int?) {
    bloodPressureUiState.value.also {
      if (it.pulse != value) {
        bloodPressureUiState.update { state -> state.copy(pulse = value).invalid() }
      }
    }
  }

  /**
   * Does nothing unless systolic, diastolic and pulse are all non-null.
   */
  fun onClickSaveButton() {

    val selectedDate = bloodPressureUiState.value.date
    val sysValue = bloodPressureUiState.value.systolic
    val diaValue = bloodPressureUiState.value.diastolic
    val hrtValue = bloodPressureUiState.value.pulse

    if (sysValue != null && diaValue != null && hrtValue != null) {

      val request = BloodPressureRecord(
        date = selectedDate,
        systolic = sysValue,
        diastolic = diaValue,
        pulse = hrtValue,
      )

      // On success, the toast depends on whether the state was already marked as a saved record.
      // For example, if earnedPoint is null it counts as 0, so the points claim is skipped and the
      // state is reset straight away. If the date is today and earnedPoint is 3,
      // postBloodPressurePoint claims the points and resets the state when it finishes. Errors are
      // only logged, so dataChanged stays unchanged.
      launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
        val result = withContext(Dispatchers.IO) { healthCareRepository.postBloodPressure(bearerToken, request) }
        result.result(
          onSuccess = {

            val isSaveState = bloodPressureUiState.value.isSavedBloodPressureRecord
            if (isSaveState) {
              viewEvent(Event.ToastEditComplete)
            } else {
              viewEvent(Event.ToastSaveComplete)
            }

            val totalPossibleRewards = bloodPressureUiState.value.earnedPoint ?: 0

            // Points can only be claimed for today's record
            if (selectedDate == getNowTime() && totalPossibleRewards > 0) {
              postBloodPressurePoint(isSaveState, request)
            } else {
              sendSaveRecordEvent(isSaveState, totalPossibleRewards)
              bloodPressureUiState.update { state -> request.toUiState().copy(earnedPoint = 0).invalid() }
            }

            dataChanged = true
          },
          onError = {
            CLog.i("postBloodPressure onError: ${it.message} (${it.code})")
          }
        )
      }
    }
  }

  /**
   * The point lookup finishes before the record fetch starts, so earnedPoint in the new state
   * reflects that lookup.
   */
  private fun refreshBloodPressureData(date: String) {
    launch(Dispatchers.Main, CoroutineStart.DEFAULT) {

      val totalPossibleRewards = getPossibleRewards(date)

      getBloodPressureByDate(date, totalPossibleRewards)
    }
  }

  /**
   * A successful fetch replaces the whole state, including any values typed in the meantime.
   */
  private fun getBloodPressureByDate(date: String, totalPossibleRewards: Int) {
    launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
      val result = withContext(Dispatchers.IO) { healthCareRepository.getBloodPressure(bearerToken, date) }
      result.result(
        onSuccess = { bloodPressure ->
          bloodPressureUiState.update { state -> bloodPressure.toUiState().copy(earnedPoint = totalPossibleRewards).invalid() }

          sendPopupShowEvent(date == getNowTime(), bloodPressure.hasNoData.not(), totalPossibleRewards)
        },
        onError = {
          CLog.i("getBloodPressureByDate onError: ${it.message} (${it.code})")
        }
      )
    }
  }

  /**
   * Points that can still be earned for the given date.
   * Only today's record can earn points; any error or other date yields 0.
   */
  private suspend fun getPossibleRewards(date: String): Int = suspendCancellableCoroutine { continuation ->
    if (date == getNowTime()) {
      // Any exception thrown by the point request resumes with 0, so the caller always gets a
      // number and continues to the record fetch.
      val handler = CoroutineExceptionHandler { _, _ -> continuation.resume(0) }
      launch(Dispatchers.IO, CoroutineStart.DEFAULT, handler) {
        healthCareRepository.getBloodPressurePoint(bearerToken).result(
          onSuccess = { point -> continuation.resume(point) },
          onError = { continuation.resume(0) }
        )
      }
    } else {
      // For any date other than today, it resumes with 0 at once and makes no request.
      continuation.resume(0)
    }
  }

  /**
   * The state is rebuilt from the posted record with earnedPoint 0 whether the claim succeeds or
   * fails. Only success shows the animation and logs the event with the points actually granted.
   */
  private fun postBloodPressurePoint(isSaveState: Boolean, bloodPressureRecord: BloodPressureRecord) {
    launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
      val result = withContext(Dispatchers.IO) { healthCareRepository.postBloodPressurePoint(bearerToken) }
      result.suspendResult(
        onSuccess = { _earnedPoint ->
          viewEvent(Event.ShowSuccessAnimation(_earnedPoint))
          sendSaveRecordEvent(isSaveState, _earnedPoint)
          bloodPressureUiState.update { bloodPressureRecord.toUiState().copy(earnedPoint = 0).invalid() }
        },
        onError = { error ->
          CLog.i("postBloodPressurePoint onError: ${error.message} (${error.code})")
          bloodPressureUiState.update { bloodPressureRecord.toUiState().copy(earnedPoint = 0).invalid() }
        }
      )
    }
  }

  /**
   * Logs the popup view once per view model.
   * type: 1 = today with points available, 2 = today without points, 0 = another day
   */
  private fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean, point: Int) {
    // For example, today with 5 points gives type 1, today with 0 points gives type 2, and any
    // other date gives type 0. first_open is added only for today, and it is 1 when the fetched
    // record had no data.
    if (!shouldSendEvent) {
      val type = if (today && point > 0) 1
      else if (today && point <= 0) 2
      else 0
      val trafficSource =
        if (page == HealthCarePage.HOME) "homescreen"
        else "record"
      val bundle = bundleOf(
        "category" to "bloodpress",
        "type" to type,
        "traffic_source" to trafficSource
      )
      if (today) bundle.putInt("first_open", if (!savedRecord) 1 else 0)

      FirebaseEventUtils.event(
        "healthcare_event",
        FirebaseEventUtils.createParams("healthcare_general_popup_view", bundle)
      )

      shouldSendEvent = true
    }
  }

  /**
   * Logs completion of a new record.
   * type: 1 = points earned, 0 = no points
   */
  private fun sendSaveRecordEvent(isSaveState: Boolean, point: Int) {

    // Saves of an already recorded entry, meaning edits, are not logged.
    if (!isSaveState) {
      val type =
        if (point > 0) 1
        else 0

      // Only the first new record logged while the preference is still true reports first_open =
      // 1. Once it has been logged, the preference is cleared for good.
      val first = if (firstRecordPopup) 1 else 0

      val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"

      FirebaseEventUtils.event(
        "healthcare_event",
        FirebaseEventUtils.createParams(
          "healthcare_record_popup_complete",
          bundleOf(
            "category" to "bloodpress",
            "type" to type,
            "first_open" to first,
            "traffic_source" to trafficSource,
          )
        )
      )

      firstRecordPopup = false
    }
  }

  /**
   * Only success is handled here, and it emits the participant count for the view to display.
   */
  fun getNumberOfRecordedParticipants() {
    launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
      val result = withContext(Dispatchers.IO) { healthCareRepository.getParticipants(bearerToken, Participants.Type.BLOOD_PRESSURE.value) }
      result.suspendResult(
        onSuccess = { participants ->
          viewEvent(Event.DisplayRecordedParticipants(participants.participants))
        },
      )
    }
  }

  /**
   * One-off commands for the view, emitted through viewEvent and carrying only the values the view
   * needs.
   */
  sealed interface Event {
    data class ShowCalendarDialog(val date: String) : Event
    data class ShowRecordBoard(val date: String) : Event
    data class ShowSuccessAnimation(val point: Int) : Event
    data object ToastSaveComplete : Event
    data object ToastEditComplete : Event
    data class DisplayRecordedParticipants(val numbers: Int) : Event
    data object DismissDialog : Event
  }
}
