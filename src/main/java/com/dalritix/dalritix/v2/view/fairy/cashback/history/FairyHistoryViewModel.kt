/*
 * Loads the user's cash balance and the transaction log list through the fairy repository and
 * exposes each as LiveData. Each load runs its repository call on the IO dispatcher with the
 * user's bearer token. Results are delivered with postValue. On failure, each load posts a Pair of
 * its own event code and the error code and logs the error.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FairyHistoryViewModel : BaseViewModel() {

    internal val fairyRepo: FairyRepository = FairyRepositoryImpl()
    private val userRepo: UserRepository =
        UserRepositoryImpl.getInstance()
    internal fun getAccessToken() = userRepo.bearerToken

    private val _userCashInfo = MutableLiveData<FairyCash>()
    val userCashInfo: LiveData<FairyCash>
        get() = _userCashInfo

    private val _fairyLogs = MutableLiveData<List<Transaction>>()
    val fairyLogs: LiveData<List<Transaction>>
        get() = _fairyLogs

    /**
     * Runs without the loading view, unlike loadFairyLogs.
     */
    fun loadFairyCash() {
        launch {
            withContext(Dispatchers.IO) {
                fairyRepo.getFairyCash(getAccessToken())
            }.result({
                _userCashInfo.postValue(it)
            }, {
                postViewEvent(Pair(EVENT_FAIRY_CASH_ERROR, it.code))
                CLog.e(it.toLog())
            })
        }
    }

    fun loadFairyLogs() {
        launch {
            // The loading view is hidden after either outcome, since hideLoadingView follows the
            // result handling.
            showLoadingView()
            withContext(Dispatchers.IO) {
                fairyRepo.getFairyLogs(getAccessToken())
            }.result({
                _fairyLogs.postValue(it)
            }, {
                postViewEvent(Pair(EVENT_FAIRY_HISTORY_ERROR, it.code))
                CLog.e(it.toLog())
            })
            hideLoadingView()
        }
    }

    companion object {
        const val EVENT_FAIRY_HISTORY_ERROR = 1000
        const val EVENT_FAIRY_CASH_ERROR = 1001
    }
}
