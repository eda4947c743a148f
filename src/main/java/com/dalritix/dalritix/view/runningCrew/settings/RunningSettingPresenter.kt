/*
 * Keeps the three running-crew notification switches in SSP preferences; each one is treated as on
 * when it was never saved. loadSettings applies the stored values on the main dispatcher and then
 * has the view attach its listeners. setAlarmEnable saves the new value. When a switch is turned
 * on, it asks the view to offer the system settings if app notifications are off or the cheer
 * channel is blocked.
 */
package com.dalritix.dalritix.view.runningCrew.settings

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.preference.SSP

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RunningSettingPresenter(activity: AppCompatActivity) : BasePresenter<RunningSettingContract.View>(activity), RunningSettingContract.Presenter {

    private val notificationManager: NotificationManager by lazy {
        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * These getters read SSP again on every access, so loadSettings always sees the latest saved
     * values.
     */
    private val enableGoal
        get() = SSP.getBoolean("SETTINGS_RUNNING_CREW_GOAL_ACHIEVE_NOTIFICATION", true)

    private val enableLevel
        get() = SSP.getBoolean("SETTINGS_RUNNING_CREW_LEVEL_UP_NOTIFICATION", true)

    private val enableCheerUp
        get() = SSP.getBoolean("SETTINGS_FRIEND_CHEER_NOTIFICATION", true)

    override fun loadSettings() {
        launch(Dispatchers.Main) {
            view?.applyAlarmEnabledSetting(enableGoal, enableLevel, enableCheerUp)
            view?.initListener()
        }
    }

    private fun getChannel(channelKey: String): NotificationChannel {
        return notificationManager.getNotificationChannel(channelKey)
    }

    override fun setAlarmEnable(context: Context, key: String, enable: Boolean) {
        // The value is saved before the checks, so it is kept even when system notifications are
        // blocked.
        SSP.edit().put(key, enable).apply()

        if (enable) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // This check uses only the "ch_cheer" channel, whichever of the three keys was
                // turned on.
                if (getChannel("ch_cheer").importance == NotificationManager.IMPORTANCE_NONE) {
                    view?.showDialogMoveApplicationNotificationSetting()
                }
            } else {
                view?.showDialogMoveApplicationNotificationSetting()
            }
        }
    }
}
