/*
 * Backs a BMI dialog: it loads the saved height and weight for one date, checks new entries, and
 * saves them by POST for a new record or PUT for an existing one. Every result reaches the view as
 * an Event passed to viewEvent. The cached height and weight decide both the button label and
 * whether a save creates or updates. If getBmi has not succeeded, the cache is null and any save
 * posts. Analytics fire once per instance for the popup view, and on each save that creates a
 * record.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.bmi

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class BmiViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Set to true after any successful POST or PUT and never reset in this class.
     */
    var dataChanged = false
    /**
     * Null until getBmi or a save succeeds; both being non-null selects putBmi over postBmi.
     */
    private var height: Double? = null
    private var weight: Double? = null
    /**
     * True means the popup view event was already sent, which blocks repeats for this instance.
     */
    private var shouldSendEvent = false

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * Null if the key is absent; any value other than HOME, null included, reports "record" as the
     * traffic source.
     */
    val page = stateHandle.get<HealthCarePage>("EXTRA_SOURCE_FRAGMENT")
    var date: String? = stateHandle.get<String>("EXTRA_DATE")

    private fun getBearerToken() = userRepository.bearerToken

    /**
     * Formatted as year-month-day with dashes, the same form getBmi compares against to detect
     * today.
     */
    private fun getNow(): String = DateTime.now().toString("yyyy-MM-dd")

    init {
        // Only a non-empty date emits UnInitialized; a null or empty one sends nothing.
        date?.let { if(it.isNotEmpty()) viewEvent(Event.UnInitialized(it)) }
    }

    /**
     * 저장된 본인의 date의 체중(height, weight) 데이터를 서버에서 가져온다.
     * 데이터를 정상적으로 가져왔다면 데이터를 갱신한 뒤 viewEvent Event.InitBmiData를 보냄
     * 서버에서 정상적으로 가져오지 못했다면 에러 로그를 남긴다.
     */
    fun getBmi(date: String = this.date ?: getNow()) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The date parameter shadows the field and defaults to the stored date, else today.
            withContext(Dispatchers.IO) { healthCareRepository.getBmi(getBearerToken(), date) }.suspendResult({
                height = it.height
                weight = it.weight
                viewEvent(Event.InitBmiData(it.height, it.weight))
                sendButtonType()
                // Passes whether the date is today and whether both values came back non-null, for
                // example (170.0, null) counts as not saved.
                sendPopupShowEvent(date == getNow(), it.height != null && it.weight != null) // 오늘 날짜인지, 저장된 기록이 있는지 함께 popup view 이벤트 전송
            }) {
                CLog.e(it.toLog())
            }
        }
    }

    /**
     * height, weight가 모두 0보다 크면 업데이트 버튼, 그 외에는 저장 버튼으로 설정
     */
    private suspend fun sendButtonType() = withContext(Dispatchers.Main) {
        // Both values must be non-null and positive; height 170 with weight 0 gives SAVE.
        val buttonType = if (height != null && height!! > 0F && (weight != null && weight!! > 0F)) {
            ButtonType.UPDATE
        } else {
            ButtonType.SAVE
        }
        viewEvent(Event.InitButtonType(buttonType))
    }

    /**
     * 기존에 작성한 데이터와 비교해 버튼에 대한 상태를 결정한다.
     * 입력값이 기존 데이터와 다르고 둘 다 null이 아닌 경우에만 버튼 활성화, 그 외에는 비활성화
     */
    fun checkEnteredHeightAndWeight(enteredHeight: Double?, enteredWeight: Double?) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // With stored 170/65, entering 170/65 disables the button, 171/65 enables it, and a
            // null weight disables it.
            val buttonEnabled = (enteredHeight != height || enteredWeight != weight) && enteredHeight != null && enteredWeight != null
            viewEvent(Event.EnableButtonState(buttonEnabled))
        }
    }

    // 날짜 변경 시 저장할 날짜를 갱신한다
    fun changeDate(date: String) {
        // Height and weight are not reloaded here, so the POST or PUT choice still rests on what
        // was last loaded or saved.
        this.date = date
    }

    /**
     * 입력값이 범위를 벗어나면 에러 표시, 기존 데이터가 없으면 postBmi, 있으면 putBmi
     */
    fun clickSaveOrUpdate(height: Double, weight: Double) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Both bounds are inclusive: height 250.0 passes and 99.9 fails; weight must be within
            // 20 to 250.
            val heightValid = !(height < 100.0 || height > 250.0)
            val weightValid = !(weight < 20.0 || weight > 250.0)
            when {
                // Height is checked first, so if both are invalid only the height error shows, and
                // errors are cleared only when both pass.
                !heightValid -> viewEvent(Event.VisibleHeightError(true))
                !weightValid -> viewEvent(Event.VisibleWeightError(true))
                else -> {
                    viewEvent(Event.VisibleHeightError(false))
                    viewEvent(Event.VisibleWeightError(false))

                    val updateDate = date ?: getNow()
                    // The qualified names are needed because the parameters shadow the cached
                    // fields.
                    if (this@BmiViewModel.height != null && this@BmiViewModel.weight != null) {
                        putBmi(updateDate, height, weight)
                    } else {
                        postBmi(updateDate, height, weight)
                    }
                }
            }
        }
    }

    /**
     * bmi를 등록한다.
     * result가 success일 경우 height와 weight를 이 클래스에 대입, success Event 전송 버튼 상태 값 변경
     */
    private suspend fun postBmi(date: String, height: Double, weight: Double) {
        // The same three keys are sent for PUT.
        val body = hashMapOf<String, Any>(
            "date" to date,
            "height" to height,
            "weight" to weight
        )
        // On failure the cache and button state stay unchanged and the error is only logged.
        withContext(Dispatchers.IO) { healthCareRepository.postBmi(getBearerToken(), body) }.suspendResult({
            this.height = height
            this.weight = weight
            viewEvent(Event.ToastSaveComplete)
            // The entered values now equal the cache, so the button is disabled as
            // checkEnteredHeightAndWeight would do.
            viewEvent(Event.EnableButtonState(false))
            sendButtonType()
            sendSaveRecordEvent() // 저장 버튼으로 기록했을 경우 이벤트 전송
            dataChanged = true
        }) {
            CLog.e(it.toLog())
        }
    }

    /**
     * bmi를 업데이트한다.
     * result가 success일 경우 height와 weight를 이 클래스에 대입, success Event 전송 버튼 상태 값 변경
     */
    private suspend fun putBmi(date: String, height: Double, weight: Double) {
        val body = hashMapOf<String, Any>(
            "date" to date,
            "height" to height,
            "weight" to weight
        )
        // Differs from postBmi only in its toast and in sending no save-record analytics.
        withContext(Dispatchers.IO) { healthCareRepository.putBmi(getBearerToken(), body) }.suspendResult({
            this.height = height
            this.weight = weight
            viewEvent(Event.ToastUpdateComplete)
            viewEvent(Event.EnableButtonState(false))
            sendButtonType()
            dataChanged = true
        }) {
            CLog.e(it.toLog())
        }
    }

    /**
     * show 될 경우 save와 update 상관없이 전송된다. 전송했을 경우 플래그가 true로 변환되며 변경되지 않는다.
     */
    private fun sendPopupShowEvent(date: Boolean, saved: Boolean) {
        if (!shouldSendEvent) {
            val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"
            val params = bundleOf(
                "category" to "bmi",
                "traffic_source" to trafficSource,
            )
            // first_open is added only for today's date: 0 when a record exists, 1 otherwise.
            if (date) params.putInt("first_open", if (saved) 0 else 1)
            FirebaseEventUtils.event(
                "healthcare_event",
                FirebaseEventUtils.createParams("healthcare_general_popup_view", params)
            )
            shouldSendEvent = true
        }
    }

    /**
     * 기록하기(height, weight를 등록)할 때 이벤트 전송한다.
     * firstOpen의 경우 변경되기 전(true)로 보낸 후 false로 값을 전환한다.
     */
    private fun sendSaveRecordEvent() {
        // The persisted flag defaults to true, so the first save on the device reports 1 and later
        // saves report 0.
        val firstOpen = if (firstRecordPopup) 1 else 0
        val trafficSource = if (page == HealthCarePage.HOME) "homescreen" else "record"
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_record_popup_complete", bundleOf(
                    "category" to "bmi",
                    "type" to 0,
                    "first_open" to firstOpen,
                    "traffic_source" to trafficSource
                )
            )
        )

        firstRecordPopup = false // 초기화
    }

    /**
     * Reads and writes a stored boolean on every access, so its value outlives this view model.
     */
    private var firstRecordPopup: Boolean
        get() = SSP.getBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", true)
        set(value) = SSP.edit().putBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", value).apply()

    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Only the success case is handled; a failed request emits no event and logs nothing.
            val participants = withContext(Dispatchers.IO) { healthCareRepository.getParticipants(getBearerToken(), Participants.Type.BMI.value) }
            participants.suspendResult {
                viewEvent(Event.DisplayRecordedParticipants(it.participants))
            }
        }
    }

    /**
     * Everything the view reacts to; the view model never touches the view directly.
     */
    sealed interface Event {
        data class UnInitialized(val date: String) : Event
        data class InitButtonType(val buttonType: ButtonType) : Event
        data class InitBmiData(val height: Double?, val weight: Double?) : Event
        data class EnableButtonState(val isEnabled: Boolean) : Event
        object ToastSaveComplete : Event
        object ToastUpdateComplete : Event
        data class VisibleHeightError(val isVisible: Boolean) : Event
        data class VisibleWeightError(val isVisible: Boolean) : Event
        data class DisplayRecordedParticipants(val numbers: Int) : Event
    }
}
