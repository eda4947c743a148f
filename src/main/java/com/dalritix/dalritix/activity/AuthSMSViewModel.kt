/*
 * Records a successful SMS verification, then tells the screen where to go next through one Effect
 * object. Both SMS flags are set the same way for every type before the branch.
 */
package com.dalritix.dalritix.activity

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

class AuthSMSViewModel : BaseViewModel() {
    /**
     * Each Effect is a data object, so each is a single shared instance compared by type.
     */
    interface Effect {
        data object StartProfileActivity : Effect
        data object Finish : Effect
        data object FinishFriend : Effect
    }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val lockScreenRepository: LockScreenRepository = LockScreenRepositoryImpl()

    fun saveSMSAuthSuccessData(type: AuthSMSActivity.AuthSMSType, accessToken: String) {
        userRepository.putIsSMSAuth(true)
        userRepository.putIsNeedSMSAuth(false)
        // Only JOIN stores the access token and turns off the minimal lock screen before opening
        // the profile screen. FRIEND and every other type ignore accessToken and only finish.
        when (type) {
            AuthSMSActivity.AuthSMSType.JOIN -> {
                userRepository.putAccessToken(accessToken)
                lockScreenRepository.putUseMinimalLockScreen(false)
                postViewEvent(Effect.StartProfileActivity)
            }

            AuthSMSActivity.AuthSMSType.FRIEND -> {
                postViewEvent(Effect.FinishFriend)
            }

            else -> {
                postViewEvent(Effect.Finish)
            }
        }
    }
}
