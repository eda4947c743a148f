package com.dalritix.dalritix.v2.view.healthCare.dialog.condition

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.geniet.record.dialog.EmojiStatus
import com.dalritix.dalritix.v2.view.geniet.record.dialog.getEmojiStatus
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Holds one day's condition record (emoji plus text) for a dialog. The day and source page come
 * from the saved-state keys "EXTRA_DATE" and "EXTRA_SOURCE_FRAGMENT".
 */
class ConditionViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {

    private val userRepository: UserRepository
    internal val healthCareRepository: HealthCareRepository
    init {
        userRepository = UserRepositoryImpl.getInstance()
        healthCareRepository = HealthCareRepositoryImpl.getInstance()
    }

    internal fun getBearerToken(): String {
        return userRepository.bearerToken
    }

    val page: HealthCarePage? = stateHandle["EXTRA_SOURCE_FRAGMENT"]
    val date: String? = stateHandle["EXTRA_DATE"]

    private fun getNow(): String =
        DateTime.now().toString("yyyy-MM-dd")

    /**
     * selectedEmoji and inputContents hold the user's current edits. savedEmotion and
     * savedContents hold the last state loaded from or written to the server.
     */
    private var selectedEmoji = EmojiStatus.NONE

    internal var savedEmotion = EmojiStatus.NONE

    internal var savedContents: String? = null

    private var inputContents: String? = null

    private var dataChanged = false

    fun getDataChanged(): Boolean =
        dataChanged

    fun setDataChanged(changed: Boolean) {
        dataChanged = changed
    }

    /**
     * Emits UnInitialized only when a non-empty date was passed in, so the view can start loading
     * for that date.
     */
    fun init() {
        date?.let {
            if (it.isNotEmpty()) {
                viewEvent(Event.UnInitialized(it))
            }
        }
    }

    fun getCondition(date: String? = this.date) {
        if (date.isNullOrEmpty()) {
            return
        }
        // Runs on Main so the state fields and view events change on one thread. Only the network
        // call moves to IO.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {

            val result = withContext(Dispatchers.IO) {
                healthCareRepository.getHealthCondition(getBearerToken(), date)
            }

            result.result({
                savedEmotion = getEmojiStatus(it.emotion)
                savedContents = it.contents
                selectedEmoji = getEmojiStatus(it.emotion)
                inputContents = it.contents

                viewEvent(Event.ChangeEmojiStatus(getEmojiStatus(it.emotion)))
                viewEvent(Event.InitContents(it.contents))
                checkButtonText()
                checkButtonEnabledState()
                // Compares against today's date in "yyyy-MM-dd" form, so a date in any other
                // format never counts as today.
                sendPopupShowEvent(date == getNow(), it.emotion.isNotEmpty())
            }, { error ->
                checkButtonText()
                checkButtonEnabledState()
                CLog.e(error.toLog())
            })
        }
    }

    fun setCondition(emojiStatus: EmojiStatus) {
        selectedEmoji = emojiStatus
        viewEvent(Event.ChangeEmojiStatus(emojiStatus))
        checkButtonEnabledState()
    }

    fun changeConditionInput(text: String?) {
        inputContents = text
        checkButtonEnabledState()
    }

    internal fun checkButtonText() {
        if (savedEmotion == EmojiStatus.NONE) {
            viewEvent(Event.InitButtonType(ButtonType.SAVE))
        } else {
            viewEvent(Event.InitButtonType(ButtonType.UPDATE))
        }
    }

    private fun checkButtonEnabledState() {
        // Enabled only when the emoji or text differs from the saved values. A null and an empty
        // string count as different here.
        if (selectedEmoji == savedEmotion && inputContents == savedContents) {
            viewEvent(Event.EnableButtonState(false))
        } else {
            viewEvent(Event.EnableButtonState(true))
        }
    }

    fun saveCondition() {
        date?.let {
            if (it.isNotEmpty()) {
                launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
                    // A NONE saved emotion means no record exists for the date yet, so it is
                    // created with POST. Otherwise the existing record is replaced with PUT.
                    if (savedEmotion == EmojiStatus.NONE) {
                        postCondition(it, selectedEmoji.name, inputContents)
                    } else {
                        putCondition(it, selectedEmoji.name, inputContents)
                    }
                }
            }
        }
    }

    private suspend fun postCondition(date: String, emotion: String, contents: String?) {

        val result = withContext(Dispatchers.IO) {

            val param = hashMapOf<String, Any>(
                "date" to date,
                "emotion" to emotion,
                "contents" to (contents ?: "")
            )
            healthCareRepository.postHealthCondition(getBearerToken(), param)
        }

        result.suspendResult({
            savedEmotion = getEmojiStatus(emotion)
            savedContents = contents
            checkButtonText()
            viewEvent(Event.EnableButtonState(false))
            viewEvent(Event.ToastSaveComplete)
            // Tells the caller that a record was written while the dialog was open.
            dataChanged = true

        }, { error ->
            CLog.e(error.toLog())
        })
    }

    private suspend fun putCondition(date: String, emotion: String, contents: String?) {

        val result = withContext(Dispatchers.IO) {

            val param = hashMapOf<String, Any>(
                "date" to date,
                "emotion" to emotion,
                "contents" to (contents ?: "")
            )
            healthCareRepository.putHealthCondition(getBearerToken(), param)
        }

        result.suspendResult({
            savedEmotion = getEmojiStatus(emotion)
            savedContents = contents
            checkButtonText()
            viewEvent(Event.EnableButtonState(false))
            viewEvent(Event.ToastUpdateComplete)
            dataChanged = true

        }, { error ->
            CLog.e(error.toLog())
        })
    }

    private var shouldSendEvent = false
    private fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean) {
        // The popup-view event goes out at most once per ViewModel, even if getCondition runs
        // again.
        if (!shouldSendEvent) {
            val params = bundleOf(
                "category" to "condition",
                "traffic_source" to if (page == HealthCarePage.HOME) "homescreen" else "record"
            )

            // first_open is added only for today's date: 1 when no emotion is saved yet, 0
            // otherwise.
            if (today) {
                if (!savedRecord) {
                    params.putInt("first_open", 1)
                } else {
                    params.putInt("first_open", 0)
                }
            }

            FirebaseEventUtils.event("healthcare_event",
                FirebaseEventUtils.createParams("healthcare_general_popup_view", params))

            shouldSendEvent = true
        }
    }

    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {

            val result = withContext(Dispatchers.IO) {
                healthCareRepository.getParticipants(getBearerToken(), Participants.Type.CONDITION.value)
            }

            // Only success is handled. A failed count leaves the view unchanged.
            result.suspendResult({
                viewEvent(Event.DisplayRecordedParticipants(it.participants))
            })
        }
    }

    interface Event {
        data class ChangeEmojiStatus(val emojiStatus: EmojiStatus) : Event
        data class InitContents(val contents: String?) : Event
        data class UnInitialized(val date: String) : Event
        data class InitButtonType(val buttonType: ButtonType) : Event
        data class EnableButtonState(val isEnable: Boolean) : Event
        data class DisplayRecordedParticipants(val numbers: Int) : Event
        object ToastSaveComplete : Event
        object ToastUpdateComplete : Event
    }
}
