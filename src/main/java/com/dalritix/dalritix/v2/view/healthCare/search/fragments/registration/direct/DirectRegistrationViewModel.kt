/*
 * Loads the user's directly registered food records page by page and turns the results and clicks
 * into Event values for the screen. getDirectRegistration fetches a page on the IO dispatcher and
 * hands the foods to updateFavoriteFoods. It then stores the returned cursor in nextCursor for the
 * next call. A null cursor starts the list over, and a non-null one appends to it, while
 * nextLoading lets only one fetch run at a time.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct

import android.view.View
import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DirectRegistrationViewModel : BaseViewModel() {
    private val userRepository = UserRepositoryImpl.getInstance()
    val healthCareRepository = HealthCareRepositoryImpl.getInstance()

    // 직접 등록
    private val directFoods = mutableListOf<FoodRecord>()

    // 무한 스크롤 관련
    var nextCursor: String? = null
    /**
     * Set to true when a fetch starts and cleared in its finally block, so scroll-triggered calls
     * during a request are dropped.
     */
    val nextLoading = AtomicBoolean(false)

    sealed interface Event {
        // 직접 등록
        data class AddDirectRegistrationFoods(val list: List<FoodRecord>) : Event
        data class SetDirectRegistrationFoods(val list: List<FoodRecord>) : Event
        object ToastErrorMessage : Event

        // 무한 스크롤 관련
        object RemoveScrollListener : Event
        data class SetFoodsCount(val count: Int) : Event

        // 페이지 이동
        object MoveDirectRegistration : Event
        object MoveEditPage : Event
    }

    fun getBearerToken(): String {
        return userRepository.bearerToken
    }

    // 직접 등록
    fun getDirectRegistration(cursor: String? = nextCursor, pageSize: Int = 30) {
        // getAndSet returns the previous value, so a second call made while a fetch is running
        // returns at once and is not queued; the default cursor is nextCursor as read at call
        // time.
        if (nextLoading.getAndSet(true)) return

        launch(Dispatchers.Main) {
            try {
                val data = hashMapOf<String, Any>(
                    "pageSize" to pageSize,
                )
                // The cursor key is added only when it is non-null, so a first-page request sends
                // just pageSize, e.g. {pageSize=30}.
                cursor?.let {
                    data["cursor"] = it
                }
                withContext(Dispatchers.IO) {
                    healthCareRepository.getDirectlyRegisteredFoods(bearerToken = getBearerToken(), params = data)
                }.suspendResult({
                        // Passes the request's cursor, not the response's, so updateFavoriteFoods
                        // can tell a first page from a later one.
                        updateFavoriteFoods(foods = it.list, cursor = cursor)
                        viewEvent(Event.SetFoodsCount(it.totalDietCounts))
                        // nextCursor가 없으면 더이상 fetch할 필요 없음.
                        if (it.nextCursor == null) {
                            // A response without nextCursor ends paging, and nextCursor is reset
                            // to null.
                            viewEvent(Event.RemoveScrollListener)
                            nextCursor = null
                        } else {
                            nextCursor = it.nextCursor
                        }
                    }, {
                        viewEvent(Event.ToastErrorMessage)
                    }
                )
            } finally {
                // Clearing the flag in finally keeps a failed or cancelled request from blocking
                // every later call.
                nextLoading.set(false)
            }
        }
    }

    // ========================================================================================== view event
    fun updateFavoriteFoods(foods: List<FoodRecord>, cursor: String?) {
        // A null cursor marks a first page, which replaces the shown list instead of appending to
        // it.
        if (cursor == null) {
            directFoods.clear()
            if (foods.isEmpty()) {
                // An empty first page still sends one default FoodRecord, so the list gets a
                // single item while directFoods stays empty.
                viewEvent(Event.SetDirectRegistrationFoods(list = listOf(FoodRecord())))
            } else {
                viewEvent(Event.SetDirectRegistrationFoods(list = foods))
            }
        } else {
            viewEvent(Event.AddDirectRegistrationFoods(list = foods))
        }
        directFoods.addAll(foods)
    }

    // ========================================================================================== view click event
    fun onClickEdit(v: View) {
        launch(Dispatchers.Main) {
            viewEvent(Event.MoveEditPage)
            // The analytics event is logged after the navigation event is emitted.
            sendDirectRegistrationEditClickEvent(tab = "edit")
        }
    }

    fun onClickDirectRegistration(v: View) {
        launch(Dispatchers.Main) {
            viewEvent(Event.MoveDirectRegistration)
        }
    }

    fun sendDirectRegistrationEditClickEvent(tab: String) {
        // Logs under "healthcare_event", with the click name and a bundle holding the tab value.
        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams(
            "healthcare_manual_tab_click", bundleOf(
                "tab" to tab
            )
        ))
    }
}
