/*
 * Backs the food search screen. It keeps the search keyword and the list of chosen foods as
 * StateFlows. User actions are turned into Event objects passed to viewEvent, and refresh requests
 * go to fragments through a replaying SharedFlow. Typing goes through changeKeyword and submitting
 * through searchResults. The selection changes through selectFood, updateItemCount and
 * updateChosenFoodList, and sendFoodSelectionCompletedEvent reads that selection to decide which
 * analytics events to log.
 */
package com.dalritix.dalritix.v2.view.healthCare.search

import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.food.edit.EditType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class DietSearchViewModel : BaseViewModel() {
    /**
     * One-shot UI instructions handed to viewEvent; navigation, keyboard, icon state and toast
     * feedback are all expressed as these types.
     */
    interface Event {
        data class MoveFoodNutritionDetail(val foodRecord: FoodRecord) : Event
        object MoveDirectRegistration : Event
        object HideKeyboard : Event
        data class MoveSearchResultFragment(val keyword: String) : Event
        data class MoveEditPage(val type : EditType) : Event
        data class SetSearchKeyword(val keyword: String) : Event
        data class SearchIconStateChanged(val isEnabled: Boolean) : Event
        data class SearchClearIconVisibilityChanged(val isVisible: Boolean) : Event
        object ToastFoodAdded : Event
        object ToastFoodRemoved : Event
    }

    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * Written by both changeKeyword and searchResults, so it always holds the latest text, whether
     * typed or submitted.
     */
    private val _keyword = MutableStateFlow("")
    val keyword: StateFlow<String> = _keyword.asStateFlow()

    /**
     * Every change builds a copy and assigns it. StateFlow compares by equality, so assigning a
     * list with unchanged contents emits nothing to collectors.
     */
    private val _selectedFoods = MutableStateFlow<List<FoodRecord>>(arrayListOf())
    val selectedFoods: StateFlow<List<FoodRecord>> = _selectedFoods.asStateFlow()

    /**
     * Keystroke path: updates the keyword and the two icons only, with no saving or navigation. An
     * empty string hides the clear icon and disables the search icon.
     */
    fun changeKeyword(keyword: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _keyword.value = keyword
            viewEvent(Event.SearchClearIconVisibilityChanged(keyword.isNotEmpty()))
            viewEvent(Event.SearchIconStateChanged(keyword.isNotEmpty()))
        }
    }

    /**
     * Submit path: sets the keyword, pushes it back into the field and refreshes the icons. For an
     * empty keyword it skips saving and navigation but still hides the keyboard.
     */
    fun searchResults(keyword: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _keyword.value = keyword
            viewEvent(Event.SetSearchKeyword(keyword))
            viewEvent(Event.SearchClearIconVisibilityChanged(keyword.isNotEmpty()))
            viewEvent(Event.SearchIconStateChanged(keyword.isNotEmpty()))
            if(keyword.isNotEmpty()) {
                // Saving is suspended on before the navigation event, so the keyword is handed to
                // the repository before the result screen is requested.
                saveSearchKeyword(keyword)
                viewEvent(Event.MoveSearchResultFragment(keyword))
            }
            viewEvent(Event.HideKeyboard)
        }
    }

    private suspend fun saveSearchKeyword(keyword: String) {
        healthCareRepository.saveSearchKeyword(keyword)
    }

    fun hideKeyboard() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.HideKeyboard)
        }
    }

    /**
     * With isNewItem true, the entry with the same id is replaced, or the food is appended, marked
     * approved = true. Otherwise every entry with that id is removed. For example, [A(id 1), B(id
     * 2)] with selectFood(A', true), where A' has id 1, gives [A'(approved), B]. Then
     * selectFood(B) gives [A'].
     */
    fun selectFood(food: FoodRecord, isNewItem: Boolean = false) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val currentFoods = _selectedFoods.value.toMutableList()
            if (isNewItem) {
                val existingFoodIndex = currentFoods.indexOfFirst { it.id == food.id }
                if (existingFoodIndex >= 0) {
                    currentFoods[existingFoodIndex] = food.copy(approved = true)
                } else {
                    currentFoods.add(food.copy(approved = true))
                }
                viewEvent(Event.ToastFoodAdded)
            } else {
                currentFoods.removeAll { it.id == food.id }
                // Sent even when no entry matched the id.
                viewEvent(Event.ToastFoodRemoved)
            }
            _selectedFoods.value = currentFoods
        }
    }

    /**
     * Replaces the selection wholesale without sending any toast, so callers restoring a previous
     * list get no feedback events.
     */
    fun updateChosenFoodList(foods: List<FoodRecord>) {
        _selectedFoods.value = foods.toMutableList()
    }

    /**
     * The detail event is sent before the analytics call, which logs the food's name as the
     * keyword.
     */
    fun moveFoodNutritionDetail(foodRecord: FoodRecord, trafficSource: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.MoveFoodNutritionDetail(foodRecord))
            sendNutritionDetailClickEvent(foodRecord.name, trafficSource)
        }
    }

    fun moveDirectRegistration() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.MoveDirectRegistration)
        }
    }

    /**
     * Lookup uses equals on the whole record, not the id, so a stale copy, for example one whose
     * ratio already differs, is not found and the call does nothing. A match with ratio 1.0 and
     * newCount 2.5 becomes a copy with ratio 2.5.
     */
    fun updateItemCount(targetItem: FoodRecord, newCount: Float) {
        val currentFoods = _selectedFoods.value.toMutableList()
        val foodIndex = currentFoods.indexOf(targetItem)
        if (foodIndex != -1) {
            currentFoods[foodIndex] = currentFoods[foodIndex].copy(ratio = newCount)
            _selectedFoods.value = currentFoods
        }
    }

    fun moveEditPage(type : EditType) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.MoveEditPage(type))
        }
    }

    /**
     * replay = 1 lets a fragment that starts collecting later still get the latest refresh
     * request. The extra slot with DROP_OLDEST keeps emit from suspending.
     */
    private val _fragmentEvent = MutableSharedFlow<DietFragmentEvent>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val fragmentEvent: SharedFlow<DietFragmentEvent> = _fragmentEvent.asSharedFlow()

    fun updateFavorites() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _fragmentEvent.emit(DietFragmentEvent.RefreshFavorites)
        }
    }

    fun updateDirectRegistration() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _fragmentEvent.emit(DietFragmentEvent.RefreshDirectRegistration)
        }
    }
    /** Firebase events **/
    fun sendSearchInputClickEvent(position: Int) {
        // Position 0 maps to "favorite" and any other position to "manual".
        sendSearchInputClickEvent(if (position == 0) "favorite" else "manual")
    }

    fun sendSearchInputClickEvent(tab: String) {
        FirebaseEventUtils.event(
            eventName = "healthcare_event",
            params = FirebaseEventUtils.createParams(
                eventLabel = "healthcare_foodsearch_tab_click",
                params = bundleOf(
                "tab" to tab
                )
            )
        )
    }

    fun sendSearchCompleteEvent(keyword: String, type: String) {
        FirebaseEventUtils.event(
            eventName = "healthcare_event",
            params = FirebaseEventUtils.createParams(
                eventLabel = "healthcare_foodsearch_search_complete",
                params = bundleOf(
                "keyword" to keyword,
                "type" to type
                )
            )
        )
    }

    private fun sendNutritionDetailClickEvent(keyword: String, trafficSource: String) {
        FirebaseEventUtils.event(
            eventName = "healthcare_event",
            params = FirebaseEventUtils.createParams(
                eventLabel = "healthcare_foodsearch_icon_click",
                params = bundleOf(
                "keyword" to keyword,
                "tab" to "nutrition",
                "traffic_source" to trafficSource
                )
            )
        )
    }

    fun sendFoodBottomSheetViewEvent() {
        FirebaseEventUtils.event(
            eventName = "healthcare_event",
            params = FirebaseEventUtils.createParams("healthcare_foodsearch_bottomsheet_view")
        )
    }

    /**
     * Can log twice: a selection mixing approved and unapproved foods sends both "geniet" and
     * "manual". An empty selection sends nothing.
     */
    fun sendFoodSelectionCompletedEvent() {
        val foods = _selectedFoods.value
        if(foods.any { it.approved }) {
            sendFoodSelectionEvent("geniet")
        }
        if(foods.any { !it.approved }) {
            sendFoodSelectionEvent("manual")
        }
    }

    private fun sendFoodSelectionEvent(type: String) {
        FirebaseEventUtils.event(
            eventName = "healthcare_event",
            params = FirebaseEventUtils.createParams(
                eventLabel = "healthcare_foodsearch_bottomsheet_complete",
                params = bundleOf(
                "type" to type
                )
            )
        )
    }
}
