/*
 * Backs a blood sugar entry dialog: it loads the records for a date, tracks the time, meridiem,
 * time-of-day state and value the user edits, saves the entry and, for today only, claims a
 * reward. Screen data lives in one StateFlow of BloodSugarState that is replaced through
 * updateState, while one-off UI actions go out as Event objects through viewEvent. Loading runs
 * refreshBloodSugarByDate, then getPossibleRewards, then getBloodSugarByDate, which stores the
 * fetched records and copies the saved time and value into the editable fields. Saving runs
 * onClickSaveButton, then postBloodSugar, then either postBloodSugarPoint or a direct analytics
 * call, gated by isBloodSugarPosted. Analytics go through FirebaseEventUtils, and a flag persisted
 * with SSP records whether the first-record popup was already logged.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Reads the source page, the date and the initial time state from the SavedStateHandle, so the
 * screen's arguments must be stored under these keys.
 */
class BloodSugarViewModel(
    stateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * One-off actions for the view, sent through viewEvent, such as opening the calendar, showing
     * toasts, navigating or showing the reward animation; none of them is kept in state.
     */
    interface Event {
        data class ShowCalendarDialog(val date: String): Event
        data class ShowSuccessAnimation(val point: Int): Event
        data class MoveBloodSugarBoard(val date: String): Event
        object RefreshHour: Event
        object ToastSaveComplete: Event
        object ToastEditComplete: Event
        data class DisplayRecordedParticipants(
            val numbers: Int
        ): Event
    }

    /**
     * Used only to build the traffic_source analytics value: HOME gives "homescreen", and any
     * other page, null included, gives "record".
     */
    val page: HealthCarePage? = stateHandle.get<HealthCarePage>("EXTRA_SOURCE_FRAGMENT")
    /**
     * Mutable working date: each refresh overwrites it, and the reward, save and navigation logic
     * read it. It stays null when no date was passed, and then the init block loads nothing.
     */
    private var date: String? = stateHandle["EXTRA_DATE"]
    private val initialState: String = stateHandle["EXTRA_STATE"]
        ?: "EMPTY_STOMACH"

    /**
     * Becomes true after the first popup view event is logged; from then on sendPopupShowEvent
     * returns at once, so that event is logged at most once per ViewModel.
     */
    private var shouldSendEvent = false

    /**
     * Result of the latest postBloodSugar call. It is reset to false when that call starts and is
     * read by onClickSaveButton right after it returns.
     */
    private var isBloodSugarPosted = false

    /**
     * The initial time state comes from the passed string; if getValueByString gives null, a
     * default is chosen from the current hour of day (0 to 23). currentDate starts empty when no
     * date was passed.
     */
    private val _state = MutableStateFlow(
        BloodSugarState(
            currentDate = date ?: "",
        ).copy(
            currentTimeState = HealthCareTimeState.getValueByString(initialState)
                ?: HealthCareTimeState.getDefaultValue(LocalTime.now().hourOfDay)
        )
    )

    val state: StateFlow<BloodSugarState> = _state.asStateFlow()

    private val bearerToken: String
        get() = userRepository.bearerToken

    /**
     * Today as a yyyy-MM-dd string; "today" checks compare it with date as plain strings, so date
     * must use the same format to match.
     */
    private val now: String
        get() = DateTime.now().toString("yyyy-MM-dd")

    val viewState: BloodSugarState
        get() = _state.value

    /**
     * Loads only for a nonempty date; otherwise the state keeps its initial values until
     * onSelectedDate is called.
     */
    init {
        date
            .takeUnless { it.isNullOrEmpty() }
            ?.let {
                refreshBloodSugarByDate(it)
                getNumberOfRecordedParticipants()
            }
    }

    private fun updateState(transform: (BloodSugarState) -> BloodSugarState) {
        // The new state is computed once from the current value and then stored.
        val newState = transform(_state.value)
        _state.update { newState }
    }

    /**
     * Stores the date first so that later reward and save calls use it. The reward is fetched
     * before the records so that getBloodSugarByDate can write it into state together with the
     * loaded values.
     */
    private fun refreshBloodSugarByDate(date: String = this.date ?: now) {
        this@BloodSugarViewModel.date = date
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The reward lookup uses whichever time state is selected at the moment of the
            // refresh.
            val timeState = _state.value.currentTimeState.state
            val rewardPoint = getPossibleRewards(date, timeState)
            getBloodSugarByDate(date, rewardPoint)
        }
    }

    private fun getBloodSugarByDate(date: String = this.date ?: now, rewardPoint: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                healthCareRepository.getBloodSugar(bearerToken, date)
            }.suspendResult(
                onSuccess = { records ->
                    updateState {
                        // Replaces the saved records with a new HashMap built from the response;
                        // the second update then reads the saved fields of the state that this
                        // first update produced.
                        it.copy(
                            savedBloodSugars = HashMap(records),
                            currentDate = date
                        )
                    }

                    updateState { state ->
                        val savedBloodSugarValue = state.savedBloodSugarValue
                        // Saved values take priority over the edited ones. For example, with
                        // savedHour 14, currentViewHour becomes 14 and currentHour becomes
                        // DateTimeUtils.toTime12Hour(14); with no saved values, the current fields
                        // are kept.
                        val currentHour = state.savedHour ?: state.currentViewHour
                        val meridiem = state.savedIsAm ?: state.currentIsAm
                        val viewHour = state.savedHour?.let { DateTimeUtils.toTime12Hour(it) } ?: state.currentHour
                        val minutes = state.savedMinute ?: state.currentMinutes

                        // earnedPoint is replaced by the reward fetched for this date, which is 0
                        // for any day other than today.
                        state.copy(
                            currentIsAm = meridiem,
                            currentViewHour = currentHour,
                            currentHour = viewHour,
                            currentMinutes = state.savedMinute ?: state.currentMinutes,
                            currentViewMinutes = minutes,
                            currentBloodSugarValue = savedBloodSugarValue,
                            earnedPoint = rewardPoint
                        )
                    }

                    sendPopupShowEvent(
                        today = date == now,
                        savedRecord = records.isNotEmpty(),
                        point = rewardPoint
                    )
                },
                onError = { err ->
                    CLog.i("getBloodSugarByDate onError: ${err.message} (${err.code})")
                }
            )
        }
    }

    /**
     * Turns the callback-style result into a suspended Int: the point for today, 0 for any other
     * date, and 0 when the request reports an error or throws, which the CoroutineExceptionHandler
     * catches.
     */
    private suspend fun getPossibleRewards(date: String, timeState: String): Int =
        suspendCancellableCoroutine { coroutine ->
            if (date == now) {
                launch(Dispatchers.IO, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, _ -> coroutine.resume(
                    value = 0
                ) }) {
                    healthCareRepository.getBloodSugarPoint(
                        bearerToken = bearerToken,
                        state = timeState
                    )
                        .result(
                        onSuccess = {
                            coroutine.resume(it)
                        },
                        onError = {
                            coroutine.resume(
                                value = 0
                            )
                        }
                        )
                }
            } else {
                // Dates other than today earn nothing, so no request is made.
                coroutine.resume(value = 0)
            }
        }

    /**
     * Claims the reward for the current time state. On success it shows the animation with the
     * returned points, logs the save event with them, and resets earnedPoint to 0.
     */
    private fun postBloodSugarPoint(isSaveState: Boolean) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Rewards are claimed only when the working date is today.
            if (date != now) return@launch
            withContext(Dispatchers.IO) {
                healthCareRepository.postBloodSugarPoint(
                    bearerToken = bearerToken,
                    state = _state.value.currentTimeState.state
                )
            }.suspendResult(
                onSuccess = {
                    viewEvent(Event.ShowSuccessAnimation(it))
                    sendSaveRecordEvent(isSaveState, it)
                    updateState { state ->
                        state.copy(
                            earnedPoint = 0
                        )
                    }
                },
                onError = { err ->
                    CLog.i("postBloodSugarPoint onError: ${err.message} (${err.code})")
                }
            )
        }
    }

    /**
     * Does nothing while no date is set.
     */
    fun onClickTotalRecord() {
        date
            .takeUnless { it.isNullOrEmpty() }
            ?.let {
                viewEvent(Event.MoveBloodSugarBoard(it))
            }
    }

    fun onClickDate() {
        viewEvent(Event.ShowCalendarDialog(
            date = viewState.currentDate
        ))
    }

    /**
     * Makes the picked date the working date and reloads both its records and its reward.
     */
    fun onSelectedDate(date: String) {
        refreshBloodSugarByDate(date)
    }

    fun onSelectMeridiem(timeIsAm: Boolean) {
        // Selecting the meridiem that is already active changes nothing.
        if (viewState.currentIsAm != timeIsAm) {
            updateState { state ->
                state.copy(
                    currentIsAm = timeIsAm
                )
            }
        }
    }

    /**
     * When getIsAm(hour) is false, the meridiem switches to PM; otherwise, and for a null hour, it
     * is kept. The previous currentHour moves into currentViewHour in 12-hour form before
     * currentHour takes the new value, and RefreshHour then tells the view to redraw.
     */
    fun focusChangeHour(
        hour: Int?,
    ) {
        updateState { state ->
            state.copy(
                currentIsAm = if (hour != null && !DateTimeUtils.getIsAm(hour)) false else state.currentIsAm,
                currentViewHour = DateTimeUtils.toTime12Hour(state.currentHour),
                currentHour = DateTimeUtils.toTime12Hour(hour)
            )
        }
        viewEvent(Event.RefreshHour)
    }

    /**
     * Copies the edited minutes into the displayed minutes when focus changes.
     */
    fun focusChangeMinute() {
        updateState { state ->
            state.copy(
                currentViewMinutes = state.currentMinutes
            )
        }
    }

    /**
     * A null minute is stored as 0. The same non-null minute returns early, so the state is not
     * updated.
     */
    fun changeMinute(minute: Int?) {
        val coreMinutes = viewState.currentMinutes

        if (minute != null && coreMinutes == minute) {
            return
        }

        updateState { state ->
            state.copy(
                currentMinutes = minute ?: 0
            )
        }
    }

    /**
     * An unknown position does nothing. The reward is fetched before the time state switches, and
     * then saved values are merged in the same way as in getBloodSugarByDate.
     */
    fun selectTimeState(position: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val timeState = HealthCareTimeState.getValueOrNull(position) ?: return@launch
            val rewardPoint = getPossibleRewards(
                date = date!!,
                timeState = timeState.state
            )
            updateState { state ->
                state.copy(
                    currentTimeState = timeState
                )
            }

            updateState { state ->
                val savedBloodSugarValue = state.savedBloodSugarValue
                val currentHour = state.savedHour ?: state.currentViewHour
                val meridiem = state.savedIsAm ?: state.currentIsAm
                // Unlike the load path, the fallback hour here also goes through toTime12Hour.
                val viewHour = state.savedHour?.let { DateTimeUtils.toTime12Hour(it) }
                    ?: DateTimeUtils.toTime12Hour(state.currentHour)
                val minutes = state.savedMinute ?: state.currentMinutes

                state.copy(
                    currentIsAm = meridiem,
                    currentViewHour = currentHour,
                    currentHour = viewHour,
                    currentMinutes = state.savedMinute ?: state.currentMinutes,
                    currentViewMinutes = minutes,
                    currentBloodSugarValue = savedBloodSugarValue,
                    earnedPoint = rewardPoint
                )
            }
        }
    }

    /**
     * A null value clears the entered blood sugar.
     */
    fun changeBloodSugar(
        bloodSugar: Int?,
    ) {
        updateState { state ->
            state.copy(
                currentBloodSugarValue = bloodSugar
            )
        }
    }

    fun onClickSaveButton() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Read before postBloodSugar runs, because a successful post changes savedBloodSugars
            // and sets dataChanged in the state.
            val isSaveState = viewState.isNotSavedBloodSugar

            postBloodSugar()
            if (!isBloodSugarPosted) return@launch

            // A null earnedPoint counts as 0. With a positive value, postBloodSugarPoint logs the
            // event once the claim succeeds; otherwise the event is logged here right away.
            val point = viewState.earnedPoint ?: 0

            if (point > 0) {
                postBloodSugarPoint(isSaveState)
            } else {
                sendSaveRecordEvent(isSaveState, point)
            }
        }
    }

    /**
     * Sets isBloodSugarPosted only when the call succeeds with true. The toast is chosen from
     * isNotSavedBloodSugar before the local records are updated, so a first save shows
     * ToastSaveComplete and an edit shows ToastEditComplete.
     */
    private suspend fun postBloodSugar() {
        isBloodSugarPosted = false
        withContext(Dispatchers.IO) {
            healthCareRepository.postBloodSugar(
                bearerToken = bearerToken,
                param = viewState.currentBloodSugarParams
            )
        }
            .suspendResult(onSuccess = {
                if (it) {
                    isBloodSugarPosted = true
                    if (viewState.isNotSavedBloodSugar) {
                        viewEvent(Event.ToastSaveComplete)
                    } else {
                        viewEvent(Event.ToastEditComplete)
                    }

                    updateSavedBloodSugarsLog()
                }
            })
    }

    /**
     * Writes the current value under the current time state into a copy of the saved map,
     * replacing any earlier entry for that state, and sets dataChanged.
     */
    private fun updateSavedBloodSugarsLog() {
        val currentTimeState = viewState.currentTimeState
        val savedBloodSugars = viewState.savedBloodSugars.toMutableMap().apply {
            put(currentTimeState, viewState.currentBloodSugar)
        }
        updateState {
            it.copy(
                savedBloodSugars = savedBloodSugars,
                dataChanged = true
            )
        }
    }

    private fun sendPopupShowEvent(
        today: Boolean,
        savedRecord: Boolean,
        point: Int,
    ) {
        if (shouldSendEvent) return

        // 1: today with a reward, 2: today without a reward, 0: another day
        val type = when {
            today && point > 0 -> 1
            today && point <= 0 -> 2
            else -> 0
        }
        val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"

        val bundle = bundleOf(
            "category" to "bloodsugar",
            "type" to type,
            "traffic_source" to trafficSource,
        ).apply {
            // first_open is added only for today: 1 when the date has no record yet, 0 when it has
            // one.
            if (today) {
                putInt(
                    "first_open",
                    if (savedRecord) {
                        0
                    } else {
                        1
                    }
                )
            }
        }

        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_general_popup_view", bundle)
        )

        shouldSendEvent = true
    }

    /**
     * Logs only new records, so edits send nothing. first_open is 1 only until the first logged
     * save, because firstRecordPopup is persisted and cleared afterwards.
     */
    private fun sendSaveRecordEvent(isSaveState: Boolean, point: Int) {
        if (isSaveState) {
            val type = when {
                point > 0 ->
                    1
                else ->
                    0
            }
            val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"

            FirebaseEventUtils.event(
                "healthcare_event",
                FirebaseEventUtils.createParams(
                    "healthcare_record_popup_complete",
                    bundleOf(
                        "category" to "bloodsugar",
                        "type" to type,
                        "first_open" to if (firstRecordPopup) {
                            1
                        } else {
                            0
                        },
                        "traffic_source" to trafficSource,
                    )
                )
            )

            firstRecordPopup = false
        }
    }

    /**
     * Requests the blood sugar participant count and sends DisplayRecordedParticipants; only the
     * success branch is handled here.
     */
    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                healthCareRepository.getParticipants(
                    bearerToken = bearerToken,
                    type = Participants.Type.BLOOD_SUGAR.value,
                )
            }.suspendResult(onSuccess = {
                viewEvent(Event.DisplayRecordedParticipants(numbers = it.participants))
            })
        }
    }

    /**
     * Persisted with SSP under one key and defaulting to true when never written, so the flag
     * survives across ViewModel instances.
     */
    private var firstRecordPopup: Boolean
        get() = SSP.getBoolean(
            "HEALTH_CARE_FIRST_RECORD_POPUP_OPEN",
            true
        )
        set(value) {
            SSP.edit().putBoolean(
                "HEALTH_CARE_FIRST_RECORD_POPUP_OPEN",
                value
            ).apply()
        }
}
