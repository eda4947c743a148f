/*
 * Loads the user's favorite foods page by page and reports each result to the view as an Event.
 * getFavorites uses an atomic flag so that only one request runs at a time. It fetches on the IO
 * dispatcher with the stored bearer token and passes each page to updateFavoriteFoods, which
 * replaces the list when the cursor is null and appends to it otherwise. The cursor returned with
 * each page is kept for the next call, and when none comes back the view is told to stop paging.
 * Tapping edit moves to the edit page and logs an analytics event.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.favorite

import android.view.View
import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteViewModel : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * Mirrors every page received so far and is cleared whenever a first page (null cursor)
     * arrives.
     */
    private val favoriteFoods: MutableList<FoodRecord> = ArrayList()

    private fun getBearerToken(): String = userRepository.bearerToken

    /**
     * Stays set while a request is in flight, so repeated scroll callbacks start only one fetch;
     * the finally block resets it even when the call throws.
     */
    private val nextLoading = AtomicBoolean(false)
    private var nextCursor: String? = null

    /**
     * The default cursor is read at call time, so a call without arguments continues from the last
     * page, while passing null explicitly reloads from the start.
     */
    fun getFavorites(cursor: String? = this.nextCursor, pageSize: Int = 30) {
        if (!nextLoading.getAndSet(true)) {
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                try {
                    val requestParams = hashMapOf<String, Any>("pageSize" to pageSize)
                    if (cursor != null) {
                        requestParams.put("cursor", cursor)
                    }
                    val response = withContext(Dispatchers.IO){
                        healthCareRepository.getFavorites(getBearerToken(), requestParams)
                    }
                    response.suspendResult(
                        { foodRecordList ->
                            updateFavoriteFoods(foodRecordList.list, cursor)
                            viewEvent(Event.SetFoodsCount(foodRecordList.totalDietCounts))

                            // Clearing the stored cursor means a later call with default arguments
                            // fetches the first page again.
                            if (foodRecordList.nextCursor == null) {
                                viewEvent(Event.RemoveScrollListener)
                                nextCursor = null
                            } else {
                                nextCursor = foodRecordList.nextCursor
                            }
                        },
                        {
                            viewEvent(Event.ToastApiError)
                        }
                    )
                } finally {
                    nextLoading.set(false)
                }
            }
        }
    }

    private fun updateFavoriteFoods(foods: List<FoodRecord>, cursor: String?) {
        if (cursor == null) {
            favoriteFoods.clear()
            if (foods.isEmpty()) {
                // A single default item stands for the empty state
                viewEvent(Event.SetFavoriteFoods(listOf(FoodRecord())))
            } else {
                viewEvent(Event.SetFavoriteFoods(foods))
            }
        } else {
            viewEvent(Event.AddFavoriteFoods(foods))
        }
        // After an empty first page this list stays empty, because the placeholder item is only
        // sent to the view.
        favoriteFoods.addAll(foods)
    }

    fun onClickEdit(v: View) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.MoveEditPage)
            sendFavoriteEditClickEvent()
        }
    }

    private fun sendFavoriteEditClickEvent() {
        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams("healthcare_favorite_tab_click", bundleOf(
                "tab" to "edit")
        ))
    }

    interface Event {
        data class SetFoodsCount(val count: Int) : Event

        data class SetFavoriteFoods(val list: List<FoodRecord>) : Event

        data class AddFavoriteFoods(val list: List<FoodRecord>) : Event

        object MoveEditPage : Event

        object ToastApiError : Event

        object RemoveScrollListener : Event
    }
}
