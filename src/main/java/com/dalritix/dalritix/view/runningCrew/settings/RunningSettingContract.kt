/*
 * Contract between the running settings screen and its presenter. The presenter loads and saves
 * the notification switches. The view shows them, attaches listeners and offers a trip to the
 * system notification settings.
 */
package com.dalritix.dalritix.view.runningCrew.settings

import android.content.Context

interface RunningSettingContract {
    interface View {
        fun initListener()
        fun applyAlarmEnabledSetting(
            enableGoalAlarm: Boolean? = null,
            enableLevelUpAlarm: Boolean? = null,
            enableCheerUpAlarm: Boolean? = null
        )
        fun showDialogMoveApplicationNotificationSetting()
    }
    interface Presenter {
        fun loadSettings()
        fun setAlarmEnable(context: Context, key: String, enable: Boolean)
    }
}
