/*
 * Reads stored flags and asks the invite repository for an end date, then reports the outcome to
 * the view as SettingEvent values through viewEvent. Both methods launch on the main dispatcher,
 * and only the repository call moves to IO.
 */
package com.dalritix.dalritix.view.main.setting

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.invite.InviteRepository
import com.dalritix.dalritix.v2.data.repository.invite.InviteRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SettingViewModel : BaseViewModel() {

    private val inviteRepository: InviteRepository = InviteRepositoryImpl()

    fun checkInviteFriendEnable() {
        launch(Dispatchers.Main) {
            // Defaults to enabled when the remote setting was never stored.
            val isEnable =
                SSP.getBoolean("REMOTE_SETTING_INVITE_FRIENDS_BUTTON_ENABLE", true)
            viewEvent(SettingEvent.SetInviteFriendsEnable(isEnable))
        }
    }

    fun loadRewardCashAndRefererEnablePeriod() {
        launch(Dispatchers.Main) {
            // Logged-out users get the referrer option disabled with zero points and no network
            // call.
            val loginState = SSP.getBoolean("IS_LOGIN", false)
            if (!loginState){
                viewEvent(SettingEvent.SetRefererCodeEnable(false, 0))
                return@launch
            }
            val response = withContext(Dispatchers.IO) {
                inviteRepository.getInviteDate()
            }
            response.result(
                onSuccess = { it ->
                    if (!it.inviteEndDate.isNullOrEmpty()) {
                        // Reward points fall back to 1000 when not stored.
                        val point = SSP.getInt("DALRITIX_REWARD_CASH", 1000)
                        // Parsed in UTC so the comparison below does not depend on the device
                        // zone.
                        val inviteEndDate = DateTime(it.inviteEndDate, DateTimeZone.UTC)
                        // True while now is still before the end date, so an end date one day
                        // ahead gives true and the period is still open.
                        val isEndPeriod =
                            DateTime.now(DateTimeZone.UTC).isBefore(inviteEndDate)

                        viewEvent(SettingEvent.SetRefererCodeEnable(isEndPeriod, point))
                    } else {
                        // A missing or empty end date disables the option, the same as an error.
                        viewEvent(SettingEvent.SetRefererCodeEnable(false, 0))
                    }
                },
                onError = {
                    CLog.e(it.message)
                    viewEvent(SettingEvent.SetRefererCodeEnable(false, 0))
                })
        }
    }

}
