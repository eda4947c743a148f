/*
 * Fetches pages of food autocomplete suggestions for a keyword and passes them to the view as
 * events. A call with no cursor asks for a first page, whose result replaces the list; a call with
 * the stored cursor asks for the next page, whose result is appended. An atomic flag lets one
 * request run at a time, and the keyword and cursor fields carry paging state between calls.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.autocomplete

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DietSearchAutoCompleteViewModel : BaseViewModel() {
    sealed interface Event {
        object ToastApiError : Event
        data class SetAutoCompleteKeywords(val keyword: String, val list: MutableList<FoodRecord>) : Event
        data class AddAutoCompleteKeywords(val keyword: String, val list: MutableList<FoodRecord>) : Event
        object RemoveScrollListener : Event
    }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private fun getBearerToken(): String = userRepository.bearerToken
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    /**
     * Keyword of the last page shown, used as the default for next-page calls.
     */
    private var keyword: String = ""
    /**
     * Cursor for the next page; null once the server reports no further page.
     */
    private var nextCursor: String? = null
    private val nextLoading = AtomicBoolean(false)
    private var pendingKeyword: String? = null
    fun getKeywords(
        keyword: String = this.keyword,
        cursor: String? = this.nextCursor,
        pageSize: Int = 30,
    ) {
        // While a previous page is still loading, a further page is ignored and a first page is
        // held until it ends
        if (nextLoading.getAndSet(true)) {
            // Only the newest held keyword survives, since each held first-page call overwrites
            // the last.
            if (cursor == null) pendingKeyword = keyword
            return
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            try {
                val param = hashMapOf<String, Any>(
                    "q" to keyword,
                    "pageSize" to pageSize
                ).apply {
                    // The cursor is sent only when present, so a first-page request omits it.
                    cursor?.let { this["cursor"] = it }
                }
                // The request runs on IO, and its result is handled back on Main.
                val result = withContext(Dispatchers.IO) {
                    healthCareRepository.getKeywordAutoCompleteSuggestions(getBearerToken(), param)
                }
                result.suspendResult(
                    onSuccess = {
                        val event = if (cursor == null) {
                            Event.SetAutoCompleteKeywords(keyword, it.list.toMutableList())
                        } else {
                            Event.AddAutoCompleteKeywords(keyword, it.list.toMutableList())
                        }
                        viewEvent(event)
                        this@DietSearchAutoCompleteViewModel.keyword = keyword

                        if (it.nextCursor == null) {
                            // On the last page, the view is told to stop asking for more.
                            viewEvent(Event.RemoveScrollListener)
                            nextCursor = null
                        } else {
                            nextCursor = it.nextCursor
                        }
                    },
                    onError = {
                        this@DietSearchAutoCompleteViewModel.keyword = ""
                        viewEvent(Event.ToastApiError)
                    }
                )
            } finally {
                // Cleared in finally, so a failure cannot block later requests.
                nextLoading.set(false)
                // A held keyword other than the one just shown is asked for now.
                pendingKeyword?.let {
                    pendingKeyword = null
                    // The flag is already cleared here, so this call runs at once instead of being
                    // held again.
                    if (it != this@DietSearchAutoCompleteViewModel.keyword) getKeywords(it, null)
                }
            }
        }
    }
}
