/*
 * Holds the attendance-reward state in plain mutable fields. rewardState starts at NotStarted, and
 * isClosed and isRewarded both start false.
 */
package com.dalritix.dalritix.v2.dialog.lockscreen.news

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel

class AttendanceRewardViewModel : BaseViewModel() {

    sealed class RewardState {
        data class Success(val point: Int) : RewardState()
        /**
         * errorCode is nullable, so a failure can be recorded without a code.
         */
        data class Failed(val errorCode: Int?) : RewardState()
        data object NotStarted : RewardState()
        data object InProgress : RewardState()
    }

    var rewardState: RewardState = RewardState.NotStarted
    var isClosed: Boolean = false
    var isRewarded: Boolean = false

}
