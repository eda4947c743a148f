/*
 * Asks the Shinhan raffle repository whether the user may join an event item, and turns the answer
 * into a one-off view event. The request runs on the IO dispatcher with the user's bearer token
 * while a loading view is shown. Every exit path hides that view again: success, an error result,
 * or an exception caught by the handler.
 */
package com.dalritix.dalritix.view.raffle.lotto.detail

import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.raffle.shinhan.RaffleShinhanRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LottoDetailViewModel : BaseViewModel() {

    /**
     * Logs any exception that escapes the launched coroutine, such as one thrown inside the IO
     * call, and hides the loading view so it does not stay on screen.
     */
    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { coroutineContext, throwable ->
            CLog.e(throwable.message, throwable)
            hideLoadingView()
        }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    internal fun getBearerToken(): String {
        return userRepository.bearerToken
    }

    fun getShinhanEventHistory(itemId: String) {
        viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            showLoadingView()
            val result = withContext(Dispatchers.IO) {
                RaffleShinhanRepositoryImpl.getInstance()
                    .getShinhanEventAvaliable(getBearerToken(), itemId)
            }
            result.result(onSuccess = {
                hideLoadingView()
                when (it.status) {
                    // ERROR and any other status post no event, so the screen stays unchanged once
                    // loading is hidden.
                    ShinhanEventAvailableType.AVAILABLE ->
                        postViewEvent(ShinhanEventEffect.ShowWebView)
                    ShinhanEventAvailableType.ALREADY_PARTICIPATED,
                    ShinhanEventAvailableType.ALREADY_WINNER ->
                        postViewEvent(ShinhanEventEffect.ShowAlreadyDialog(it))
                    else -> {}
                }
            }, onError = {
                hideLoadingView()
            })
        }
    }
}
