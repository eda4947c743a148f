/*
 * Defines the contract between the running record screen and its presenter. The presenter loads
 * the user's info and level, watches scrolling to show or hide the running button, sends analytics
 * events and checks the running state. It then drives the view through these callbacks, including
 * a level-up popup and navigation to the running screen.
 */
package com.dalritix.dalritix.view.runningCrew.main.record

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

interface RunningRecordContract {
    interface View {
        fun showLevelUpPopup(
                previousLevel: String,
                currentLevel: String,
                levelUpDate: String,
                levelUpDistance: Double
        )

        fun setUserProfile(
                profileImgUrl: String?,
                nickName: String,
                distance: Double,
                level: String,
                exp: Int,
                levelUpChecked: Int
        )
        fun showRunningFab()
        fun hideRunningFab()
        fun toast(msgRes: Int)
        fun showRunningButton(isRunning: Boolean)
        fun hideRefresh()
        /**
         * isAutoStart defaults to false, so callers that omit it open the running screen without
         * starting a run.
         */
        fun moveToRunningActivity(type: RunningType, goalValue: String, isAutoStart: Boolean = false)
    }

    interface Presenter {
        fun moveCurrentRunningActivity()
        fun getMyInfo()
        /**
         * Combines scroll state and child visibility into one decision, answered through
         * showRunningFab or hideRunningFab.
         */
        fun checkRunningFab(isScrolling: Boolean, isChildVisible: Boolean)
        fun sendRecordGeneralClick(tab: String)
        fun getMyLevelAndLevelUpPopup()
        fun sendPageViewEvent()
        fun checkRunningStatus()
    }
}
