/*
 * Holds state for the cashback main screen. loadCashbackList fetches all programs on the IO
 * dispatcher into cashbackList, and getCashbackList filters and sorts that cached list for one
 * category on demand. loadFairyCash separately fetches the user's cash using the bearer token.
 * Failures are logged and posted as view events keyed by the companion constants.
 */
package com.dalritix.dalritix.v2.view.fairy.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FairyMainViewModel : BaseViewModel() {

    private val fairyRepo: FairyRepository = FairyRepositoryImpl()
    private val userRepo: UserRepository = UserRepositoryImpl.getInstance()
    private var _cashbackList = MutableLiveData<List<CashbackProgram>>()
    val cashbackList: LiveData<List<CashbackProgram>>
        get() = _cashbackList

    private val _userCashInfo = MutableLiveData<FairyCash?>()
    val userCashInfo: LiveData<FairyCash?>
        get() = _userCashInfo

    /**
     * True only while loadCashbackList's fetch is in flight; it is cleared after either success or
     * error handling.
     */
    var isCashbackLoading = false

    private fun getAccessToken() = userRepo.bearerToken

    /**
     * A program matches when its category's name string equals the screen category's name, and
     * matches are ordered by the comparator, which defaults to FairySDKHelper.priorityComparator.
     */
    fun getCashbackList(category: FairyMainActivity.Category, comparator: Comparator<CashbackProgram> = FairySDKHelper.priorityComparator): List<CashbackProgram> {
        // Before the first load posts a value, this is null, so the result is an empty list.
        return _cashbackList.value
            ?.filter {
                // POPULAR shows every program
                if (category == FairyMainActivity.Category.POPULAR) {
                    true
                } else
                    it.category.name == category.name
            }
            ?.sortedWith(comparator)
            ?: listOf()
    }

    fun loadCashbackList() {
        launch {
            isCashbackLoading = true
            // On error an empty list is posted so observers still receive a value, and the event
            // payload is the message followed by the type in parentheses, e.g. message Timeout and
            // type NETWORK give Timeout(NETWORK).
            result(
                result = withContext(Dispatchers.IO) { fairyRepo.fetchCashbackProgramList() },
                onSuccess = {
                    _cashbackList.postValue(it)
                },
                onError = {
                    _cashbackList.postValue(listOf())
                    postViewEvent(EVENT_FAIRY_CASHBACK_LIST_ERROR to it.message + "(" + it.type + ")")
                    it.toLog().run { CLog.e(this) }
                }
            )
            isCashbackLoading = false
        }
    }

    fun loadFairyCash() {
        launch {
            // Unlike the list load, an error sends only the error code as its event and leaves
            // userCashInfo at its previous value.
            result(
                result = withContext(Dispatchers.IO) {
                    fairyRepo.getFairyCash(
                        getAccessToken()
                    )
                },
                onSuccess = {
                    _userCashInfo.postValue(it)
                },
                onError = {
                    postViewEvent(EVENT_FAIRY_CASH_ERROR to it.code)
                    it.toLog().run { CLog.e(this) }
                }
            )
        }
    }

    companion object {
        const val EVENT_FAIRY_CASHBACK_LIST_ERROR = 1000
        const val EVENT_FAIRY_CASH_ERROR = 1001
    }
}
