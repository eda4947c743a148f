/*
 * Loads values for the signup invite guide and emits them as SignupInviteEvent through viewEvent,
 * starting each coroutine on Main. Reward cash comes from SSP. The invite date comes from the
 * repository and is saved back through it, with 3 as the fallback.
 */
package com.dalritix.dalritix.view.signup.fragment

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.invite.InviteRepository
import com.dalritix.dalritix.v2.data.repository.invite.InviteRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignupInviteViewModel: BaseViewModel() {
    private val inviteRepository: InviteRepository = InviteRepositoryImpl()

    fun loadRewardCash(){
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // 1000 is the default passed in case the key holds no stored value.
            val cash=SSP.getInt("DALRITIX_REWARD_CASH", 1000)
            viewEvent(SignupInviteEvent.SetInviteRewardGuideMessage(cash))
        }
    }

    fun loadFriendInviteAvailableDate() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Only the repository call moves to IO. A null date or any error falls back to 3, so
            // the screen always gets a message, but only success stores the date.
            withContext(Dispatchers.IO) { inviteRepository.getInviteDate() }.result(
                onSuccess = { response ->
                    inviteRepository.setAvailableInviteDate(response.inviteAvailableDate ?: 3)
                    viewEvent(SignupInviteEvent.SetInviteAvailableGuideMessage(response.inviteAvailableDate ?: 3))
                },
                onError = { response ->
                    CLog.e(response.message)
                    viewEvent(SignupInviteEvent.SetInviteAvailableGuideMessage(3))
                }
            )
        }
    }
}
