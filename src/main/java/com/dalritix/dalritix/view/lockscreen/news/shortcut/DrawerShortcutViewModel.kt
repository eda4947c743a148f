/*
 * Asks FriendRepository whether the keyguard is disabled, using the user's access token, and
 * reports the answer through a callback from a Main-dispatched coroutine. A thrown exception, an
 * error result and a timeout after KEY_GUARD_REQUEST_TIME_OUT all report false.
 */
package com.dalritix.dalritix.view.lockscreen.news.shortcut

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.repository.sample.FriendRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class DrawerShortcutViewModel : BaseViewModel {

    private val userRepository: UserRepository

    constructor() : super() {
        this.userRepository = UserRepositoryImpl.getInstance()
    }

    fun getCashTalkKeyguardStatus(isKeyguardDisableCallback: (disable: Boolean) -> Unit){
        launch(
            dispatcher = Dispatchers.Main,
            exceptionHandler = CoroutineExceptionHandler { _, exception ->
                isKeyguardDisableCallback.invoke(false)

                exception.toString().run {
                    CLog.e(this)
                }
            }
        ){
            // withTimeoutOrNull yields null after 1000 ms, and the elvis operator below turns that
            // null into a false callback.
            withTimeoutOrNull(KEY_GUARD_REQUEST_TIME_OUT){
                // The repository call runs on IO, and result then handles the outcome back on
                // Main.
                withContext(Dispatchers.IO) {
                    FriendRepository.getKeyguardStatus(getAccessToken())
                }.result(
                    onSuccess = {
                        isKeyguardDisableCallback.invoke(it)
                    },
                    onError = {
                        isKeyguardDisableCallback.invoke(false)

                        it.toLog().run {
                            CLog.e(this)
                        }
                    }
                )
                // Makes the timed block return non-null, so the elvis branch runs only on timeout.
                Unit
            } ?: isKeyguardDisableCallback.invoke(false)
        }
    }

    fun getAccessToken() = userRepository.getAccessToken()

    companion object {
        const val KEY_GUARD_REQUEST_TIME_OUT = 1000L
    }
}
