/*
 * Backs a screen that lists the user's favorite or directly registered foods in cursor-paged
 * batches, lets the user mark entries for deletion, and deletes them all in one request. loadData
 * fetches a page on the IO dispatcher, then on the main thread emits a Set or Add event and
 * advances nextCursor. removeTarget collects copies into targetList, and saveModifiedItems sends
 * that list to the delete endpoint chosen by type. The view is driven through the Event values
 * passed to viewEvent.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.edit

import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDraftRemoveRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFavoriteFoodEditRequest
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodEditRequest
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

class FoodEditViewModel(
    stateHandle: SavedStateHandle
) : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()
    var nextCursor: String? = null
    /**
     * If "EXTRA_EDIT_TYPE" is missing this falls back to FAVORITES, and the value then picks both
     * the list endpoint in loadData and the delete endpoint in deletes.
     */
    val type = stateHandle.get<EditType>("EXTRA_EDIT_TYPE") ?: EditType.FAVORITES
    private val items = arrayListOf<FoodRecord>()
    /**
     * Guards loadData, so a second call made while a page request is in flight returns at once
     * instead of fetching the same cursor twice.
     */
    private val nextLoading = AtomicBoolean(false)

    fun getBearerToken() = userRepository.bearerToken

    val targetList: MutableList<FoodRecord> = mutableListOf()
    /**
     * Returns targetList itself rather than a separate list, so changes made through either name
     * affect the same entries.
     */
    val removeList: MutableList<FoodRecord>
        get() = targetList

    /**
     * The cursor defaults to nextCursor, so a plain call fetches the following page; passing null
     * explicitly restarts from the first page and replaces the list.
     */
    fun loadData(cursor: String? = nextCursor, pageSize: Int = 30) {
        if (nextLoading.getAndSet(true)) {
            return
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            try {
                val param = hashMapOf<String, Any>(
                    "pageSize" to pageSize
                )
                // On the first page no cursor is sent, so param holds only pageSize.
                cursor?.let { param["cursor"] = it }
                val list = if (type == EditType.FAVORITES) {
                    withContext(Dispatchers.IO) { healthCareRepository.getFavorites(getBearerToken(), param) }
                } else {
                    withContext(Dispatchers.IO) { healthCareRepository.getDirectlyRegisteredFoods(getBearerToken(), param) }
                }

                list.suspendResult(
                    onSuccess = {
                        updateFavoriteFoods(it.list, cursor)
                        if (it.nextCursor == null) {
                            // A null nextCursor means the last page has arrived, so the view stops
                            // requesting more pages on scroll.
                            viewEvent(Event.RemoveScrollListener)
                            nextCursor = null
                        } else {
                            nextCursor = it.nextCursor
                        }
                    },
                    onError = {
                        viewEvent(Event.ToastApiError)
                    }
                )
            } finally {
                // Reset in finally so that an exception or cancellation cannot leave the flag set,
                // which would make every later loadData call return without fetching.
                nextLoading.set(false)
            }
        }
    }

    private fun updateFavoriteFoods(foods: List<FoodRecord>, cursor: String?) {
        // A null cursor marks a first-page load, which clears the cache and replaces the view's
        // list; any other cursor appends. For example, loadData(null) followed by loadData() with
        // nextCursor "c1" emits Set and then Add.
        if (cursor == null) {
            items.clear()
            viewEvent(Event.SetFavoriteFoods(foods))
        } else viewEvent(Event.AddFavoriteFoods(foods))
        items.addAll(foods)
    }

    fun removeTarget(items: FoodRecord) {
        // Stores a copy of the record, and duplicates are not filtered, so marking the same record
        // twice adds it twice.
        targetList.add(items.copy())

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.EnableSaveButton(true))
        }
    }

    fun saveModifiedItems() {
        // Sends the whole targetList; an empty list still issues a delete request.
        deletes(targetList)
    }

    private fun deletes(foods: List<FoodRecord>) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            when (type) {
                EditType.FAVORITES -> deleteFavorite(foods)
                EditType.DIRECT_REGISTRATION -> deleteDirectRegistration(foods)
            }
        }
    }

    private suspend fun deleteFavorite(foods: List<FoodRecord>) {
        // Favorites are deleted by id together with the approved flag, while direct registrations
        // are deleted by id alone.
        val list = foods.map { HealthCareFoodEditRequest(it.id, it.approved) }
        val request = HealthCareFavoriteFoodEditRequest(list)
        val result = withContext(Dispatchers.IO) { healthCareRepository.deleteFavorites(getBearerToken(), request) }
        // Only the success handler is passed, and targetList is cleared only on success, so marked
        // items remain after a failed request.
        result.suspendResult {
            viewEvent(Event.SetUpdateStatus)
            viewEvent(Event.EnableSaveButton(false))
            targetList.clear()
            viewEvent(Event.BackPressed)
        }
    }

    private suspend fun deleteDirectRegistration(foods: List<FoodRecord>) {
        val idList = foods.map { it.id }.toArrayList()
        val request = HealthCareDraftRemoveRequest(idList)
        val result = withContext(Dispatchers.IO) { healthCareRepository.deleteDirectlyRegisteredFoods(getBearerToken(), request) }
        result.suspendResult {
            viewEvent(Event.SetUpdateStatus)
            viewEvent(Event.EnableSaveButton(false))
            targetList.clear()
            viewEvent(Event.BackPressed)
        }
    }

    fun sendFoodEditViewEvent() {
        val pageName =
            if (type == EditType.FAVORITES) "healthcare_favoriteedit_page_view"
            else "healthcare_manualedit_page_view"
        // Logs a page-view event whose name depends on type.
        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams(pageName))
    }

    sealed interface Event {
        data class EnableSaveButton(val isEnabled: Boolean) : Event
        data class SetFavoriteFoods(val list: List<FoodRecord>) : Event
        data class AddFavoriteFoods(val list: List<FoodRecord>) : Event
        object ToastApiError : Event
        object RemoveScrollListener : Event
        object BackPressed : Event
        object SetUpdateStatus : Event
    }
}
