/*
 * Handles a daily "pee" record for the date and source page passed in its saved state, reporting
 * each outcome to the view as an Event. Each request starts a coroutine on Main, and only the
 * repository call itself moves to IO. getBowel loads the stored value, postBowel creates it,
 * putBowel updates it, and getNumberOfRecordedParticipants fetches a participant count. Request
 * errors from the bowel calls are only logged and never become events. Loading also sends a
 * Firebase popup-view event at most once per view model instance.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.bowel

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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class BowelViewModel(
    stateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Set after the first popup-view event is sent; while it is true, sendPopupShowEvent returns
     * at once, so later loads send nothing.
     */
    private var shouldSendEvent = false

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    internal val healthCareRepository: HealthCareRepository =
        HealthCareRepositoryImpl.getInstance()

    /**
     * Read from the saved-state arguments and null if absent; sendPopupShowEvent maps only HOME to
     * "homescreen", so null counts as "record".
     */
    val page = stateHandle.get<HealthCarePage>(
        "EXTRA_SOURCE_FRAGMENT"
    )

    /**
     * A null or empty value makes init emit no event.
     */
    val date = stateHandle.get<String>("EXTRA_DATE")

    internal fun getBearerToken() = userRepository.bearerToken

    /**
     * Uses the yyyy-MM-dd pattern so the result can be compared as plain text with the date given
     * to getBowel to tell whether that date is today.
     */
    internal fun getNow(): String = DateTime.now().toString("yyyy-MM-dd")

    fun init() {
        // Inside run the date is this, and the return leaves init entirely when the string is
        // empty.
        date?.run {
            if (isEmpty()) return
            viewEvent(
                Event.UnInitialized(
                    this
                )
            )
        }
    }

    fun getBowel(date: String) {
        // The callbacks of suspendResult run after withContext returns, so viewEvent is called on
        // Main; the handler only logs thrown exceptions.
        launch(
            Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, throwable ->
                CLog.e(throwable.message, throwable)
            }
        ) {
            withContext(Dispatchers.IO) {
                // A null bowel reaches the view as 0, but savedRecord is taken from the null
                // itself, so a stored 0 and a missing record differ only in the analytics event.
                healthCareRepository.getPee(
                    getBearerToken(),
                    date
                )
            }.suspendResult(
                onSuccess = {
                    viewEvent(
                        Event.SuccessBowelGetData(
                            pee = it.bowel ?: 0
                        )
                    )

                    sendPopupShowEvent(today = date == getNow(), savedRecord = it.bowel != null)
                },
                onError = {
                    CLog.i(it.toLog())
                }
            )
        }
    }

    fun postBowel(date: String, pee: Int) {
        launch(
            Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, throwable ->
                CLog.e(throwable.message, throwable)
            }
        ) {
            withContext(Dispatchers.IO) {
                // The request body has two keys, date and pee, and putBowel sends the same shape.
                val param: HashMap<String, Any> = hashMapOf(
                    Pair("date", date),
                    Pair("pee", pee)
                )

                healthCareRepository.postPee(
                    bearerToken = getBearerToken(),
                    params = param
                )
            }.suspendResult(
                onSuccess = {
                    viewEvent(
                        Event.SuccessBowelPostData
                    )
                },
                onError = {
                    CLog.i(it.toLog())
                }
            )
        }
    }

    fun putBowel(date: String, pee: Int) {
        launch(
            Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, throwable ->
                CLog.e(throwable.message, throwable)
            }
        ) {
            withContext(Dispatchers.IO) {
                // This is the same body as postBowel; only the repository call differs, putPee
                // here instead of postPee.
                val param: HashMap<String, Any> = hashMapOf(
                    Pair("date", date),
                    Pair("pee", pee)
                )

                healthCareRepository.putPee(
                    bearerToken = getBearerToken(),
                    params = param
                )
            }.suspendResult(
                onSuccess = {
                    viewEvent(
                        Event.SuccessBowelPutData
                    )
                },
                onError = {
                    CLog.i(it.toLog())
                }
            )
        }
    }

    internal fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean) {
        if (shouldSendEvent) return
        // Any page other than HOME, including null, is reported as record.
        val source = if (page == HealthCarePage.HOME) "homescreen" else "record"
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_general_popup_view",
                bundleOf(
                    Pair("category", "toilet"),
                    Pair("traffic_source", source)
                ).apply {
                    // first_open is added only when the loaded date equals today. For example,
                    // today with no stored value gives 1, and today with a stored value gives 0.
                    if (today) putInt("first_open", if (savedRecord) 0 else 1)
                }
            )
        )
        shouldSendEvent = true
    }

    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                // Asks for the PEE participant type, and on success the view receives participants
                // as the count.
                healthCareRepository.getParticipants(getBearerToken(), Participants.Type.PEE.value)
            }.suspendResult(
                onSuccess = {
                    viewEvent(
                        Event.DisplayRecordedParticipants(it.participants)
                    )
                }
            )
        }
    }

    /**
     * UnInitialized carries the date from init, SuccessBowelGetData the loaded value, the two
     * objects a finished create or update, and DisplayRecordedParticipants the count.
     */
    sealed interface Event {
        data class UnInitialized(
            val date: String
        ) : Event

        data class SuccessBowelGetData(
            val pee: Int
        ) : Event

        object SuccessBowelPostData : Event

        data class DisplayRecordedParticipants(
            val numbers: Int
        ) : Event

        object SuccessBowelPutData : Event
    }
}
