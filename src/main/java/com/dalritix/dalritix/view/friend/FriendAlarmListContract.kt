/*
 * Pairs a view that shows an empty or error state with a presenter that loads alarms.
 */
package com.dalritix.dalritix.view.friend

import com.dalritix.dalritix.data.room.alarm.AlarmReadEntity

interface FriendAlarmListContract {

    interface View {
        fun showErrorView(error: String? = null)
    }

    interface Presenter {
        fun loadAlarmList(readList: List<AlarmReadEntity>?)
    }
}
