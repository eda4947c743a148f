/*
 * Backs a form for registering a custom food by hand: it keeps the inputs as raw strings, checks
 * them, posts them to the healthcare repository and reports outcomes to the view as Event values
 * through viewEvent. Brand lookup runs alongside it. searchBrand feeds _searchQuery, the collector
 * started in init debounces that query and calls getBrandAutoCompletes, and the results are
 * published on itemsFlow. A brand picked from that list fills brandId and brandName through
 * setSpinnerItem. The nextLoading flag lets only one autocomplete request run at a time, and
 * pendingQuery holds the latest query that arrives while one is in flight.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.custom

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.component.CountUnit
import com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@FlowPreview
class DirectFoodRegistrationModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()
    private fun getBearerToken() = userRepository.bearerToken

    private var keyword = ""
    private var nextCursor: String? = null
    private var nextLoading = AtomicBoolean(false)
    private var pendingQuery: String? = null

    //저장에 필요한 정보
    var foodName = ""
    var brandId: String? = null
    var brandName = ""
    var servingAmount = ""
    var countUnit = CountUnit.GRAM

    var calorie = ""
    var carbohydrate = ""
    var protein = ""
    var fat = ""

    // brandList
    private val _itemsFlow = MutableStateFlow<List<SpinnerItem>>(emptyList())
    val itemsFlow: StateFlow<List<SpinnerItem>> = _itemsFlow.asStateFlow()

    // brandSearch
    private val _searchQuery = MutableStateFlow("")

    /**
     * Returns true only when every text field is empty, so even fat = "1" gives false. brandId and
     * countUnit are not checked.
     */
    fun isEmptyInput(): Boolean {
        return listOf(
            foodName,
            brandName,
            servingAmount,
            calorie,
            carbohydrate,
            protein,
            fat
        ).all { it.isEmpty() }
    }

    /**
     * The result reaches the view as EnableSaveButton rather than as a return value.
     */
    fun checkInputValue() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {

            // The name must have 1 to 50 characters, so an empty name or a 51-character name
            // disables saving.
            val isValidFoodName = foodName.isNotEmpty() && foodName.length <= 50

            val inputValues = listOf(
                servingAmount,
                calorie,
                carbohydrate,
                protein,
                fat
            )

            // Text that does not parse becomes 0f, so an empty field passes. A value such as "-1"
            // or "100001" falls outside 0..100000 and fails.
            val isValidInputValues = inputValues.all { input ->
                val number = input.toFloatOrNull() ?: 0f
                number in 0f..100000f
            }

            viewEvent(Event.EnableSaveButton(isValidFoodName && isValidInputValues))
        }
    }

    fun saveCustomFood(v: View?) {
        // Proceeds only when a view is given and it is enabled. A null view returns at once.
        if (v?.isEnabled != true) return

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val body = hashMapOf<String, Any>().apply {
                this["name"] = foodName
                // Any unit other than GRAM is sent as "ml".
                this["servingUnit"] = if (countUnit == CountUnit.GRAM) "g" else "ml"

                if (brandName.isNotEmpty()) {
                    this["brandName"] = brandName
                }

                // Fields that do not parse as numbers are left out of the body instead of being
                // sent as 0.
                servingAmount.toFloatOrNull()?.let {  this["servingAmount"] = it }
                calorie.toFloatOrNull()?.let { this["calories"] = it }
                carbohydrate.toFloatOrNull()?.let { this["carbohydrate"] = it }
                protein.toFloatOrNull()?.let { this["protein"] = it }
                fat.toFloatOrNull()?.let { this["fat"] = it }
            }

            // The click event is logged before the request is made, so it is recorded whether or
            // not the save succeeds.
            sendDirectRegistrationClickEvent()

            val result = withContext(Dispatchers.IO) {
                healthCareRepository.postDirectlyRegisteredFoods(getBearerToken(), body)
            }

            // Success closes the screen through BackPressed. Failure only shows a toast, and the
            // form keeps its values.
            result.suspendResult(
                onSuccess = {
                    viewEvent(Event.BackPressed)
                },
                onError = {
                    viewEvent(Event.ToastApiError)
                }
            )
        }
    }

    fun setSpinnerItem(spinnerItem: SpinnerItem.BrandItem) {
        // first is the brand id and second is its name, matching the pair built in
        // getBrandAutoCompletes.
        brandId = spinnerItem.item.first
        brandName = spinnerItem.item.second
    }

    fun searchBrand(query: String) {
        _searchQuery.update { query }
    }

    /**
     * This block sits below the _searchQuery declaration, so that property is initialized before
     * the collector starts.
     */
    init {
        observeSearchQuery()
    }

    private fun observeSearchQuery() {
        viewModelScope.launch {
            // A query goes through only after 300 ms with no newer input, and a repeat of the last
            // value is dropped. Blank queries are ignored, so clearing the text leaves the
            // previous list in place.
            _searchQuery
                .debounce(300)
                .distinctUntilChanged()
                .collect { query ->
                    if (query.isNotBlank()) {
                        // A null cursor requests the first page, which replaces the list.
                        getBrandAutoCompletes(query = query, cursor = null)
                    }
                }
        }
    }

    private fun getBrandAutoCompletes(
        query: String = keyword,
        cursor: String? = nextCursor,
        pageSize: Int = 30
    ) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {

            // hold the query until a previous request is finished
            if (nextLoading.getAndSet(true)) {
                pendingQuery = query
                return@launch
            }

            val params = hashMapOf<String, Any>(
                "q" to query,
                "pageSize" to pageSize
            ).apply {
                // The cursor is sent only when it is present, so the first page has no cursor key.
                cursor?.let { this["cursor"] = it }
            }

            val result = withContext(Dispatchers.IO) {
                healthCareRepository.getBrandAutoCompletes(getBearerToken(), params)
            }

            result.suspendResult(
                onSuccess = { data ->
                    val items = data.brands.map {
                        SpinnerItem.BrandItem(it.id.toString() to it.name)
                    }

                    if (cursor == null) {
                        _itemsFlow.update { items }
                    } else {
                        _itemsFlow.update { it.toMutableList().apply { addAll(items) } }
                    }

                    nextCursor = data.nextCursor
                    nextLoading.set(false)
                    runPendingQuery()
                },
                onError = {
                    keyword = ""
                    nextLoading.set(false)
                    runPendingQuery()
                }
            )
        }
    }

    private fun runPendingQuery() {
        // Clears the parked query before starting it, so the same query is not run twice.
        val pending = pendingQuery ?: return
        pendingQuery = null
        getBrandAutoCompletes(query = pending, cursor = null)
    }

    fun changeAmountUnit(countUnit: CountUnit) {
        this.countUnit = countUnit
    }

    /**
     * These are the events this model sends to the view through viewEvent.
     */
    interface Event {
        object ToastApiError : Event
        data class EnableSaveButton(val isEnabled: Boolean) : Event

        object BackPressed : Event
    }

    /**
     * Logs a page-view event under "healthcare_event".
     */
    fun sendDirectRegistrationViewEvent() {
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_manualdetail_page_view",
            )
        )
    }

    private fun sendDirectRegistrationClickEvent() {
        // Tags the click with tab "complete".
        val data = bundleOf("tab" to "complete")

        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(
                "healthcare_manualdetail_tab_click",
                data
            )
        )
    }
}
