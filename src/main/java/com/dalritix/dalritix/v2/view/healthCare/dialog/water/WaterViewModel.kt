/*
 * Drives a water-intake dialog. It reads the source page and date from saved state, loads the
 * stored water value for a date, and lets the user step it up or down by quarter units. It then
 * saves with a POST when no record was loaded or a PUT when one was. Server values are multiplied
 * by CHANGE_UNIT on load and divided by it on save. savedWater is the shared state that picks
 * button text, save enablement and POST versus PUT. Every UI change goes to the view as an Event
 * through viewEvent.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.water

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class WaterViewModel(
    stateHandle: SavedStateHandle
) : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    val page: HealthCarePage?
    var date: String?
    private var savedWater: Double? = null   // 저장된 물 값 (null 이면 저장된 기록 X)
    /**
     * Turns true once the popup-view analytics event has been sent, after which sendPopupShowEvent
     * does nothing for the life of this view model.
     */
    private var shouldSendEvent = false
    /**
     * Set to true after any successful POST or PUT, and never reset here.
     */
    var dataChanged = false

    init {
        // Both values are null when the keys are absent from the saved state.
        page = stateHandle.get("EXTRA_SOURCE_FRAGMENT")
        date = stateHandle.get("EXTRA_DATE")
    }

    private fun getBearerToken() = userRepository.bearerToken

    /**
     * The same yyyy-MM-dd form is compared with the requested date to decide whether the popup is
     * for today.
     */
    private fun getNow() = DateTime.now().toString("yyyy-MM-dd")

    /**
     * Reads true until the first successful POST writes false.
     */
    private fun getFirstRecordPopup() = SSP.getBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", true)
    private fun setFirstRecordPopup(value: Boolean) = SSP.edit().putBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", value).apply()

    fun init() {
        // Emits nothing when the date is null or empty.
        date?.let { if (it.isNotEmpty()) viewEvent(Event.UnInitialized(it)) }
    }

    fun getWater(date: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val originResponse = withContext(Dispatchers.IO) {
                healthCareRepository.getWater(getBearerToken(), date)
            }
            originResponse.suspendResult({
                // A null server value stays null, marking "no record"; otherwise 6 becomes 1.5 for
                // display.
                savedWater = it.water?.times(CHANGE_UNIT)
                viewEvent(Event.UpdateWaterCount(savedWater ?: 0.0))
                viewEvent(Event.InitButtonText(savedWater != null))
                initWaterUpdateButton(savedWater)
                // Called with no argument, so the save button is always disabled right after a
                // load.
                enableSaveButton()
                sendPopupShowEvent(date == getNow(), it.water != null)
            }, {
                CLog.e(it.toLog())
            })
        }
    }

    private fun initWaterUpdateButton(water: Double?) {
        // Minus is off at null or 0 and plus is off only at exactly 99.75, which multiples of 0.25
        // can hit exactly in a Double. The pair is (minus, plus), but the event takes (plus,
        // minus).
        val (isMinusEnable, isPlusEnable) = if (water == null || water == 0.0) false to true
        else if (water == 99.75) true to false
        else true to true

        viewEvent(Event.InitWaterUpdateButton(isPlusEnable, isMinusEnable))
    }

    private fun enableSaveButton(inputWater: Double? = null) {
        // For example, with 1.5 saved, an input of 1.5 gives false and 1.75 gives true. With
        // nothing saved, any positive input gives true.
        val isEnable = if (inputWater == null || inputWater == 0.0) false
        else {
            savedWater?.let { inputWater != it } ?: (inputWater > 0)
        }
        viewEvent(Event.EnableSaveButton(isEnable))
    }

    fun changeDate(date: String) {
        // Stored before fetching so that clickSaveOrUpdate posts to the new date.
        this.date = date
        getWater(date)
    }

    fun clickWaterCountPlus(water: Double) {
        // The count, the step buttons and the save button are refreshed in that order from the
        // same new value.
        val newCount = water + CHANGE_UNIT
        viewEvent(Event.UpdateWaterCount(newCount))
        initWaterUpdateButton(newCount)
        enableSaveButton(newCount)
    }

    fun clickWaterCountMinus(water: Double) {
        // Taps at 0 are ignored, so 0.25 can drop to 0.0 but no further.
        if (water > 0) {
            val newCount = water - CHANGE_UNIT
            viewEvent(Event.UpdateWaterCount(newCount))
            initWaterUpdateButton(newCount)
            enableSaveButton(newCount)
        }
    }

    fun clickSaveOrUpdate(waterValue: Double) {
        // Converts the display value back to server units, e.g. 1.5 / 0.25 = 6.0.
        val water = waterValue / CHANGE_UNIT
        // Nothing is sent while date is null. Any saved value, including 0.0, selects PUT.
        date?.let { date ->
            savedWater?.let { _ -> putWater(date, water) } ?: postWater(date, water)
        }
    }

    fun postWater(date: String, water: Double) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val originResponse = withContext(Dispatchers.IO) {
                // The water value here is already in server units.
                val body = hashMapOf<String, Any>("date" to date, "water" to water)
                healthCareRepository.postWater(getBearerToken(), body)
            }
            originResponse.suspendResult({
                viewEvent(Event.ToastSaveComplete)
                // Storing the display value makes the next save a PUT. Passing it to
                // enableSaveButton disables the button, because the input equals the saved value.
                savedWater = water * CHANGE_UNIT
                viewEvent(Event.InitButtonText(savedWater != null))
                initWaterUpdateButton(savedWater)
                enableSaveButton(savedWater)
                // Only a successful POST reports the save-record analytics event; putWater does
                // not.
                sendSaveRecordEvent()
                dataChanged = true
            }, {
                CLog.e(it.toLog())
            })
        }
    }

    /**
     * Mirrors postWater but uses PUT and the update toast.
     */
    fun putWater(date: String, water: Double) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val originResponse = withContext(Dispatchers.IO) {
                val body = hashMapOf<String, Any>("date" to date, "water" to water)
                healthCareRepository.putWater(getBearerToken(), body)
            }
            originResponse.suspendResult({
                viewEvent(Event.ToastUpdateComplete)
                savedWater = water * CHANGE_UNIT
                viewEvent(Event.InitButtonText(savedWater != null))
                initWaterUpdateButton(savedWater)
                enableSaveButton(savedWater)
                dataChanged = true
            }, {
                CLog.e(it.toLog())
            })
        }
    }

    private fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean) {
        if (!shouldSendEvent) {
            val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"
            val data = bundleOf(
                "category" to "water",
                "traffic_source" to trafficSource
            )
            // first_open is added only for today: 1 when no record was loaded and 0 otherwise.
            if (today) {
                data.putInt("first_open", if (!savedRecord) 1 else 0)
            }
            FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams("healthcare_general_popup_view", data))
            shouldSendEvent = true
        }
    }

    /**
     * first_open is 1 on the first successful POST and 0 after that, because the preference is
     * cleared at the end.
     */
    private fun sendSaveRecordEvent() {
        // first_open => 0 or 1
        val firstOpen = if (getFirstRecordPopup()) 1 else 0

        // traffic_source => homescreen, record
        val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"

        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_record_popup_complete",
                bundleOf(
                    "category" to "water",
                    "type" to 0,
                    "first_open" to firstOpen,
                    "traffic_source" to trafficSource
                )
            )
        )

        setFirstRecordPopup(false)
    }

    /**
     * Only a success handler is passed, so a failed request emits no event.
     */
    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                healthCareRepository.getParticipants(getBearerToken(), Participants.Type.WATER.value) }
            result.suspendResult({
                viewEvent(Event.DisplayRecordedParticipants(it.participants))
            })
        }
    }

    companion object {
        /**
         * One step of the water counter in display units, and also the factor between display and
         * server values.
         */
        const val CHANGE_UNIT = 0.25
    }

    sealed interface Event {
        // UI 초기화 이벤트
        data class UnInitialized(val date: String) : Event

        // 버튼 텍스트 변경
        data class InitButtonText(val isUpdate: Boolean) : Event

        // 저장/업데이트 토스트
        object ToastSaveComplete : Event
        object ToastUpdateComplete : Event

        // 참여자 수
        data class DisplayRecordedParticipants(val numbers: Int) : Event

        // 물 update
        data class UpdateWaterCount(val water: Double) : Event

        // 물 update 버튼 Enable
        data class InitWaterUpdateButton(val isPlusEnable: Boolean, val isMinusEnable: Boolean) : Event

        // 완료(저장, 업데이트) 버튼 Enable
        data class EnableSaveButton(val isEnable: Boolean) : Event

        // Error
        data class Error(val errorCode: Int) : Event
    }
}
