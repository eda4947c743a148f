/*
 * Loads food search results page by page for a diet search screen and turns each outcome into
 * Event values that the view reacts to. getSearchResult is the entry point: a call with a null
 * cursor replaces the list, while a call with the stored nextCursor appends the next page. The
 * nextLoading flag lets only one request run at a time, and nextCursor carries paging state from
 * each successful response to the next call. Analytics events are sent for first-page results and
 * for registration tab clicks.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.result

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DietSearchResultViewModel : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * The getter reads the token from the repository on every access, so each request uses the
     * value current at that moment.
     */
    private val bearerToken: String get() = userRepository.bearerToken

    /**
     * True while a request is in flight; it is set at entry and cleared in the finally block.
     */
    private val nextLoading: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds the cursor from the last successful page, or null once no further page was returned.
     */
    private var nextCursor: String? = null

    fun getSearchResult(
        keyword: String,
        cursor: String? = nextCursor,
        pageSize: Int = 30
    ) {
        // getAndSet returns the previous value, so if a request is already running this call is
        // dropped rather than queued.
        if (nextLoading.getAndSet(true)) return

        viewEvent(Event.ErrorViewVisibilityChanged(isVisible = false))
        // The full loading indicator is shown only for a first-page load, not when appending a
        // page.
        if (cursor == null) {
            viewEvent(Event.LoadingVisibilityChanged(isVisible = true))
        }

        // Catches exceptions thrown inside the launched coroutine, such as a failing repository
        // call, and switches the view to its error state.
        val exceptionHandler: CoroutineExceptionHandler =
            CoroutineExceptionHandler { context: CoroutineContext, throwable: Throwable ->
                launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                    viewEvent(Event.LoadingVisibilityChanged(isVisible = false))
                    viewEvent(Event.ErrorViewVisibilityChanged(isVisible = true))
                }
            }

        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            try {
                val params = hashMapOf<String, Any>(
                    "q" to keyword,
                    "pageSize" to pageSize
                )
                if (cursor != null) {
                    params["cursor"] = cursor
                }

                // The repository call runs on the IO dispatcher, and the result is handled back on
                // Main where view events are sent.
                val result = withContext(Dispatchers.IO) {
                    healthCareRepository.getSearchResults(bearerToken, params)
                }

                result.suspendResult(
                    onSuccess = { body: FoodRecordList ->
                        if (cursor == null) {
                            if (body.list.isNotEmpty()) {
                                viewEvent(Event.SetSearchResult(body.list, false))
                            } else {
                                // An empty first page is replaced by a single FoodRecord.emptyItem
                                // placeholder row with isEmpty set to true.
                                viewEvent(Event.SetSearchResult(listOf(FoodRecord.emptyItem), true))
                            }
                            // The raw list is logged, so an empty page reports "no result" even
                            // though a placeholder row was shown.
                            sendSearchResultViewEvent(body.list)
                        } else {
                            viewEvent(Event.AddSearchResult(body.list))
                        }

                        if (body.nextCursor == null) {
                            // With no next cursor there are no more pages, so the view drops its
                            // scroll listener and stops requesting more.
                            viewEvent(Event.RemoveScrollListener)
                            nextCursor = null
                        } else {
                            nextCursor = body.nextCursor
                        }

                        viewEvent(Event.LoadingVisibilityChanged(isVisible = false))
                    },
                    onError = { error: ErrorResponse ->
                        viewEvent(Event.LoadingVisibilityChanged(isVisible = false))
                        viewEvent(Event.ErrorViewVisibilityChanged(isVisible = true))
                        viewEvent(Event.ToastErrorMessage)
                    }
                )
            } finally {
                // Runs after success, error or a thrown exception, so a failed request never
                // blocks later calls.
                nextLoading.set(false)
            }
        }
    }

    private fun sendSearchResultViewEvent(result: List<FoodRecord>) {
        val bundle: Bundle = bundleOf(
            "status" to if (result.isNotEmpty()) "with result" else "no result"
        )
        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams("healthcare_foodresult_page_view", bundle))
    }

    fun sendDirectRegistrationClickEvent(tag: String?) {
        // A tag that is null or not a number gives a null status value.
        val bundle: Bundle = bundleOf(
            "status" to tag?.toIntOrNull(),
            "tab" to "add"
        )
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_foodresult_tab_click", bundle)
        )
    }

    /**
     * Events the view consumes to update its list, loading and error views and listeners.
     */
    sealed interface Event {
        data class SetSearchResult(val list: List<FoodRecord>, val isEmpty: Boolean): Event
        data class AddSearchResult(val list: List<FoodRecord>): Event

        data class ErrorViewVisibilityChanged(val isVisible: Boolean): Event
        data class LoadingVisibilityChanged(val isVisible: Boolean): Event
        object RemoveScrollListener: Event
        object ToastErrorMessage: Event
    }
}
