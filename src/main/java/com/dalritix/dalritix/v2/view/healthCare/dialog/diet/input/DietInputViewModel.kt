/*
 * Backs a diet-entry dialog. It reads the source page, date and food category from the saved
 * state, loads that day's food record together with the points that could be earned, and saves or
 * updates the record through the health-care repository. Each public call launches on the main
 * dispatcher and moves network work to IO. Results reach the UI as Event objects handed to
 * viewEvent, and suggestions arrive through a StateFlow of spinner items. Keyword suggestion
 * requests are run one at a time by an AtomicBoolean, and the latest query typed meanwhile is held
 * for a follow-up request.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetailRequest
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.FoodCategory
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.joda.time.DateTime
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class DietInputViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    internal val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * Used only to pick the analytics traffic_source: HOME gives "homescreen" and any other value,
     * including null, gives "record".
     */
    val page = stateHandle.get<HealthCarePage>("EXTRA_SOURCE_FRAGMENT")
    /**
     * Compared as a plain string with getNow(), so only a date in the same yyyy-MM-dd form counts
     * as today for rewards and random points.
     */
    internal var date = stateHandle.get<String>("EXTRA_DATE")
    /**
     * Null when the extra is absent, and then no UnInitialized event is sent and
     * getPossibleRewards resolves to 0.
     */
    internal val foodCategory =
        stateHandle.get<String>("EXTRA_FOOD_CATEGORY")?.let {
            FoodCategory.fromString(it)
        }

    var dataChanged = false
    /**
     * Default cursor for suggestion requests; a null value means the first page is requested.
     */
    internal var nextCursor: String? = null
    /**
     * Mirrors the last state sent with ButtonEnabledState, so repeated requests for the same state
     * send no event.
     */
    private var enabled = false
    /**
     * Once true, sendPopupShowEvent returns at once, so the popup view event is logged at most
     * once per view model.
     */
    private var shouldSendEvent = false
    internal var isEmptyRecord = true
    /**
     * Holds the value getDailyFood received from getPossibleRewards for the current load.
     */
    internal var rewardPoint: Int = 0

    /**
     * The event is sent only when both a non-empty date and a category were passed in.
     */
    init {
        if (!date.isNullOrEmpty() && foodCategory != null) {
            viewEvent(Event.UnInitialized(date!!, foodCategory))
        }
    }

    /**
     * Starts empty; itemsFlow exposes it read-only.
     */
    internal val _itemsFlow = MutableStateFlow<List<SpinnerItem>>(emptyList())
    val itemsFlow = _itemsFlow.asStateFlow()

    /**
     * Default query for getKeywordAutoCompleteSuggestions.
     */
    internal var query = ""
    /**
     * True while a suggestion request is in flight; getAndSet on it decides whether a new request
     * starts or is held.
     */
    internal var nextLoading = AtomicBoolean(false)
    /**
     * Only the most recent held query is kept, so typing "a" then "ab" during one request leads to
     * a single follow-up request for "ab".
     */
    private var pendingQuery: String? = null


    sealed interface Event {
        data class UnInitialized(val date: String, val foodCategory: FoodCategory) : Event
        data class InitSaveButton(val buttonType: ButtonType) : Event
        data class ButtonEnabledState(val isEnabled: Boolean) : Event
        object ToastSaveComplete : Event
        object ToastUpdateComplete : Event
        data class SetFoodList(val foods: List<DailyFoodDetail.Info>) : Event
        data class DisplayRecordedParticipants(val numbers: Int) : Event
        data class PlayPointAnimation(val point: Int) : Event
    }

    internal fun getBearerToken(): String = userRepository.bearerToken

    /**
     * Recomputed on every read, so a dialog left open past midnight sees the new day.
     */
    internal val now: String
        get() = getNow()

    private fun getNow(): String {
        return DateTime.now().toString("yyyy-MM-dd")
    }

    private fun getFirstRecordPopup(): Boolean {
        // Defaults to true, so the first saved record reports first_open 1 until
        // sendSaveRecordEvent stores false.
        return SSP.getBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", true)
    }

    private fun setFirstRecordPopup(value: Boolean) {
        SSP.edit().putBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", value).apply()
    }

    /**
     * The first edit turns the button on only if it is off, and each edit asks for suggestions
     * from the first page by passing a null cursor.
     */
    fun checkInputChange(value: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (!enabled)
                sendButtonEnabledState(true)

            getKeywordAutoCompleteSuggestions(value, null)
        }
    }

    fun enabledButtonState(isEnabled: Boolean) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (enabled != isEnabled)
                sendButtonEnabledState(isEnabled)
        }
    }

    internal fun sendButtonEnabledState(isEnabled: Boolean) {
        viewEvent(Event.ButtonEnabledState(isEnabled))
        enabled = isEnabled
    }

    /**
     * Does nothing for a null or empty date. getPossibleRewards suspends until it resolves, so the
     * record is loaded only after the reward value is known.
     */
    fun getDailyFoodAndPossibleRewards(date: String? = this.date) {
        if (!date.isNullOrEmpty()) {
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                val rewardPoint = getPossibleRewards(date)

                getDailyFood(date, rewardPoint)
            }
        }
    }

    private suspend fun getDailyFood(date: String? = this.date, rewardPoint: Int) {
        if (date.isNullOrEmpty()) return
        // Stored before the request so the value is kept even if loading the record fails.
        this.rewardPoint = rewardPoint
        val response = withContext(Dispatchers.IO) {
            healthCareRepository.getDailyFoodDetailInfo(getBearerToken(), date)
        }

        response.suspendResult(
            { detail -> DailyFoodSuccessHandler(this, rewardPoint, date)(detail) },
            { DailyFoodErrorHandler()(it) },
        )
    }

    // Pads the list with empty entries so that at least one blank input row is shown.
    internal fun checkDefaultInputInfo(
        items: MutableList<DailyFoodDetail.Info>,
    ) {
        // Pads short lists to three entries and adds one more to a list of exactly three.
        // Examples: 1 item becomes 3, 3 become 4, and 5 stay 5.
        if (items.size < 3) {
            repeat(3 - items.size) {
                items.add(DailyFoodDetail.Info())
            }
        } else if (items.size == 3) {
            items.add(DailyFoodDetail.Info())
        }
    }

    /**
     * Resolves to 0 without a request when there is no category, when the date is not today, or
     * when the category is OTHER. Otherwise it asks the server on IO and hands the continuation to
     * the result handlers.
     */
    private suspend fun getPossibleRewards(date: String?): Int =
        suspendCancellableCoroutine { continuation ->

            val foodType = foodCategory?.type ?: run {
                continuation.resume(0)
                return@suspendCancellableCoroutine
            }

            if (date != getNow() || foodType == FoodCategory.OTHER.type) {
                continuation.resume(0)
                return@suspendCancellableCoroutine
            }

            // If the launched request throws, the caller is resumed with 0 rather than staying
            // suspended.
            val handler = CoroutineExceptionHandler { _, _ ->
                continuation.resume(0)
            }

            launch(Dispatchers.IO, CoroutineStart.DEFAULT, handler) {
                val response =
                    healthCareRepository.getDailyFoodDetailPointReceivable(
                        getBearerToken(),
                        foodType
                    )

                response.result(
                    { PossibleRewardSuccessHandler(continuation)(it) },
                    { PossibleRewardErrorHandler(continuation)(it) }
                )
            }
        }

    /**
     * Runs the save or update on the main dispatcher and passes the arguments through in reversed
     * order.
     */
    fun updateDailyFood(isChanged: Boolean, foodList: List<DailyFoodDetail.Info>) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            updateDailyFoodRecord(foodList, isChanged)
        }
    }

    internal suspend fun postDailyFoodDetail(
        date: String,
        foodCategory: FoodCategory,
        foodList: List<DailyFoodDetail.Info>
    ) {
        // The save runs on IO. Success goes to onDailyFoodPosted and failure is only logged.
        val response = withContext(Dispatchers.IO) {
            saveDailyFoodDetail(date, foodCategory, foodList)
        }

        response.suspendResult(
            { onDailyFoodPosted() },
            { logPostDailyFoodDetailError(it) }
        )
    }

    internal suspend fun putDailyFood(
        date: String,
        foodCategory: FoodCategory,
        foodList: List<DailyFoodDetail.Info>
    ) {
        // Same flow as postDailyFoodDetail, but for a record that already exists.
        val response = withContext(Dispatchers.IO) {
            updateDailyFoodDetail(date, foodCategory, foodList)
        }

        response.suspendResult(
            { onDailyFoodUpdated() },
            { logUpdateDailyFoodError(it) }
        )
    }

    internal fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean, point: Int) {
        if (!shouldSendEvent) {
            // Type 1 is today with points above 0, type 2 is today with 0 or fewer points, and
            // type 0 is any other day. For example, today with point 5 gives 1.
            val type = if (today && point > 0) {
                1
            } else if (today && point <= 0) {
                2
            } else {
                0
            }

            val category = "food"

            // Breakfast, lunch and dinner are named; every other category, null included, is
            // reported as "snack".
            val detail = when (foodCategory) {
                FoodCategory.BREAKFAST -> {
                    "breakfast"
                }

                FoodCategory.LUNCH -> {
                    "lunch"
                }

                FoodCategory.DINNER -> {
                    "dinner"
                }

                else -> "snack"
            }

            val traffic = if (page == HealthCarePage.HOME) {
                "homescreen"
            } else {
                "record"
            }

            val params = bundleOf(
                "category" to category,
                "type" to type,
                "detail" to detail,
                "traffic_source" to traffic
            )

            // first_open is only sent for today: 0 when a record was already saved and 1
            // otherwise.
            if (today) {
                params.putInt("first_open", if (savedRecord) {
                    0
                } else {
                    1
                })
            }

            FirebaseEventUtils.event(
                "healthcare_event",
                FirebaseEventUtils.createParams(
                    "healthcare_general_popup_view",
                    params
                )
            )

            shouldSendEvent = true
        }
    }

    internal fun sendSaveRecordEvent(isEmptyRecord: Boolean, point: Int) {
        // Logs only when the record was empty before saving. Type is 1 when point is above 0, else
        // 0.
        if (isEmptyRecord) {
            val category = "food"

            val type = if (point > 0) {
                1
            } else {
                0
            }

            val firstOpen = if (getFirstRecordPopup()) {
                1
            } else {
                0
            }

            val traffic = if (page == HealthCarePage.HOME) {
                "homescreen"
            } else {
                "record"
            }

            FirebaseEventUtils.event(
                "healthcare_event",
                FirebaseEventUtils.createParams(
                    "healthcare_record_popup_complete",
                    bundleOf(
                        "category" to category,
                        "type" to type,
                        "first_open" to firstOpen,
                        "traffic_source" to traffic
                    )
                )
            )

            // Clears the preference so every later save reports first_open 0.
            setFirstRecordPopup(false)
        }
    }

    /**
     * Uses the same category mapping as sendPopupShowEvent, with the caller's type passed through
     * unchanged.
     */
    fun sendClickFoodEvent(type: String) {
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_food_popup_click",
                bundleOf(
                    "category" to when (foodCategory) {
                        FoodCategory.BREAKFAST -> "breakfast"
                        FoodCategory.LUNCH -> "lunch"
                        FoodCategory.DINNER -> "dinner"
                        else -> "snack"
                    },
                    "type" to type
                )
            )
        )
    }

    internal suspend fun postUserRandomPoint(isEmptyRecord: Boolean, foodType: String) {
        // Random points are requested only when the dialog's date is today; for any other date no
        // request is made.
        if (date != getNow()) return
        val response = withContext(Dispatchers.IO) {
            healthCareRepository.postDailyFoodDetailPoint(
                getBearerToken(),
                foodType
            )
        }

        response.suspendResult(
            { point -> onUserRandomPointPosted(point, isEmptyRecord) },
            { logUserRandomPointError(it) }
        )
    }


    private fun getKeywordAutoCompleteSuggestions(
        query: String = this.query,
        cursor: String? = nextCursor,
        pageSize: Int = 30
    ) {
        // With cursor null no cursor key is added, so the server returns the first page of up to
        // 30 results.
        val params = hashMapOf<String, Any>(
            "q" to query,
            "pageSize" to pageSize,
        ).apply {
            cursor?.let { put("cursor", it) }
        }
        CLog.i("getKeywordAutoCompleteSuggestions, params: $params")
        // Only one suggestion request runs at a time. A query typed while one is in flight is held
        // and asked for once it ends, so both result branches below must clear the flag or
        // suggestions stop for good.
        if (nextLoading.getAndSet(true)) {
            pendingQuery = query
            return
        }

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val response = withContext(Dispatchers.IO) {
                KeywordSuggestionsRequest(this@DietInputViewModel, params)()
            }

            // The success handler also receives the cursor this request used.
            response.suspendResult(
                { body -> KeywordSuggestionsSuccessHandler(this@DietInputViewModel)(body, cursor) },
                { KeywordSuggestionsErrorHandler(this@DietInputViewModel)(it) },
            )
            // Runs after both result branches. If nextLoading is still set at this point, the call
            // only stores the query again.
            pendingQuery?.let {
                pendingQuery = null
                getKeywordAutoCompleteSuggestions(it, null)
            }

        }
    }

    /**
     * Only the success result is handled here; the count reaches the UI through the participants
     * handler.
     */
    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val response = withContext(Dispatchers.IO) {
                ParticipantsRequest(this@DietInputViewModel)()
            }

            response.suspendResult { body ->
                ParticipantsSuccessHandler(this@DietInputViewModel)(body)
            }
        }
    }
}
