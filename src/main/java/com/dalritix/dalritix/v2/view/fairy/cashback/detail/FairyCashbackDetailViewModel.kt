/*
 * Loads one cashback transaction by ID for a detail screen. The request runs on the IO dispatcher
 * with the user's current bearer token. A loaded transaction goes out through the transaction
 * LiveData, and an error goes out as a view event carrying the response code. The loading view is
 * shown before the request and hidden after either outcome.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FairyCashbackDetailViewModel : BaseViewModel() {

    companion object {
        const val EVENT_FAIRY_TRANSACTION_ERROR = 1000
    }

    internal val fairyRepo: FairyRepository = FairyRepositoryImpl()
    private val userRepo: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Read from the user repository on every access, so each request uses whichever token is
     * current.
     */
    internal val accessToken: String
        get() = userRepo.bearerToken

    private val _transaction = MutableLiveData<Transaction>()
    val transaction: LiveData<Transaction>
        get() = _transaction

    /**
     * 트랜잭션 ID로 상세 정보 로드
     */
    fun loadTransactionById(transactionId: String) {
        showLoadingView()

        launch {
            val responseLiveData = withContext(Dispatchers.IO) {
                fairyRepo.getTransaction(accessToken, transactionId)
            }

            responseLiveData.result(
                {
                    _transaction.postValue(it)
                },
                { response ->
                    postViewEvent(Pair(EVENT_FAIRY_TRANSACTION_ERROR, response.code))
                }
            )

            // Runs after whichever lambda result invoked, so loading is hidden on both success and
            // error.
            hideLoadingView()
        }
    }
}
