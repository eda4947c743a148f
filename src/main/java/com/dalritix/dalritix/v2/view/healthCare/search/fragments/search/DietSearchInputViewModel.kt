/*
 * Drives a diet search input screen: it loads, removes and clears recent search keywords, loads
 * recently registered foods, and reports each outcome to the view as an Event. Each public method
 * launches a coroutine on the main dispatcher, calls the health-care repository, then emits one or
 * two Events through viewEvent. Only the registered-food call moves its work onto the IO
 * dispatcher and passes the user's bearer token. searchFoods keeps the last successful food
 * result.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.search

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DietSearchInputViewModel : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository =
        HealthCareRepositoryImpl.getInstance()

    /**
     * Emptied and refilled on each successful registered-food fetch; a failed fetch leaves it as
     * it was.
     */
    private val searchFoods: MutableList<FoodRecord> = mutableListOf()

    private fun getBearerToken() = userRepository.bearerToken

    fun getRecentKeyword() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(Event.SetRecentSearchKeyword(healthCareRepository.fetchRecentSearchKeywords()))
        }
    }

    /**
     * The index is sent back unchanged so the view can drop the row at that position; nothing is
     * emitted when the repository reports the removal did not succeed.
     */
    fun removeKeyword(keyword: String, index: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (healthCareRepository.removeSearchKeyword(keyword)) {
                viewEvent(Event.RemoveRecentKeyword(index))
            }
        }
    }

    fun clearKeywords() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // ClearSearchKeywords is emitted after this call returns, whatever the call reports.
            healthCareRepository.clearSearchKeywords()
            viewEvent(Event.ClearSearchKeywords)
        }
    }

    fun getRegisteredFood() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                healthCareRepository.getRecentlyRegisteredFood(getBearerToken())
            }

            result.suspendResult(
                onSuccess = { foodRecordList ->
                    searchFoods.clear()
                    searchFoods.addAll(foodRecordList)

                    viewEvent(Event.SetRecentRegisteredFood(foodRecordList))
                },
                onError = {
                    viewEvent(Event.SetRecentRegisteredFood(listOf()))
                    viewEvent(Event.ToastErrorMessage)
                })
        }
    }

    /**
     * Events the view receives; the two object cases carry no data.
     */
    sealed interface Event {
        data class SetRecentSearchKeyword(val items: List<String>) : Event

        data class RemoveRecentKeyword(val index: Int) : Event

        object ClearSearchKeywords : Event

        data class SetRecentRegisteredFood(val items: List<FoodRecord>) : Event

        object ToastErrorMessage : Event
    }
}
