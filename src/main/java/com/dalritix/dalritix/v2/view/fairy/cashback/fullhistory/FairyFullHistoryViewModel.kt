/*
 * Fetches the whole transaction log list once and then hands it to the view in fixed-size pages
 * sliced in memory. loadFairyLogs resets the paging state, runs the repository call on the IO
 * dispatcher with the user's bearer token, refills logs on success and posts
 * EVENT_LOGS_LOAD_SUCCESS, or on failure posts an error pair and logs it. loadNextPage never calls
 * the repository; it only copies the next slice of logs into currentList, so it yields nothing
 * until a load has filled logs.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.fullhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FairyFullHistoryViewModel : BaseViewModel() {

    internal val fairyRepo: FairyRepository = FairyRepositoryImpl()
    private val userRepo: UserRepository =
        UserRepositoryImpl.getInstance()
    internal fun getAccessToken() = userRepo.bearerToken

    /**
     * Complete result of the last successful fetch; the source that loadNextPage slices from.
     */
    val logs = arrayListOf<Transaction>()

    private val _currentList = MutableLiveData<ArrayList<Transaction>>()
    val currentList: LiveData<ArrayList<Transaction>>
        get() = _currentList

    private var currentPage = 0
    private var isLastPageReached = false
    private var isLoading = false

    private fun initPagingData() {
        // Empties the held list object in place rather than assigning a new value.
        _currentList.value?.clear()
        currentPage = 0
        isLastPageReached = false
        isLoading = false
    }

    fun loadFairyLogs() {
        initPagingData()
        launch {
            showLoadingView()
            val fairyLogs = withContext(Dispatchers.IO) {
                fairyRepo.getFairyLogs(getAccessToken())
            }
            // On failure logs keeps its previous contents.
            fairyLogs.result({
                logs.run {
                    clear()
                    addAll(it)
                }
                postViewEvent(EVENT_LOGS_LOAD_SUCCESS)
            }, {
                postViewEvent(Pair(EVENT_FAIRY_FULL_HISTORY_ERROR, it.code))
                CLog.e(it.toLog())
            })
            hideLoadingView()
        }
    }

    // Appends the next slice of the loaded logs to the current list
    fun loadNextPage(pageSize: Int = PAGE_SIZE) {
        // The body runs synchronously, so isLoading is set and cleared within a single call.
        if (!isLoading && !isLastPageReached) {
            isLoading = true

            // Example with pageSize 20: currentPage 2 gives start 40, so logs 40 to 59 are taken;
            // with 45 logs only 5 come back, and the next call finds nothing and marks the last
            // page.
            val start = currentPage * pageSize
            val nextPage = logs.drop(start).take(pageSize)
            if (nextPage.isNotEmpty()) {
                _currentList.run {
                    // Builds a new list rather than mutating the old one. Uses setValue, so this
                    // must run on the main thread.
                    value = (value ?: emptyList()).plus(nextPage).toArrayList()
                }
                currentPage++
            } else {
                isLastPageReached = true
            }

            isLoading = false
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * These codes overlap numerically with the event codes of FairyHistoryViewModel but mean
         * different things.
         */
        const val EVENT_LOGS_LOAD_SUCCESS = 1000
        const val EVENT_FAIRY_FULL_HISTORY_ERROR = 1001
    }
}
