/*
 * Fills one friend alarm item with the nickname followed by the cheer string, the month-day text,
 * and an enabled state tied to whether the alarm is unread. Tapping the item hands the whole
 * entity to the listener.
 */
package com.dalritix.dalritix.adapter.friend

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.alarm.AlarmEntity

class FriendAlarmViewHolder(
        private val holderView: View,
        private var onItemClickListener: OnItemClickListener,
        private val cheerMessage: String
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(holderView) {

    fun bind(info: AlarmEntity) {
        holderView.apply {
            // the nickname is user text and must not be read as a format pattern
            findViewById<TextView>(R.id.tv_friend_alarm_nickname).text = info.nickname + String.format(cheerMessage)
            findViewById<TextView>(R.id.tv_Friend_alarm_date).text = info.monthDay
            // Unread alarms (read false) leave the layout enabled, and read ones disable it.
            findViewById<LinearLayout>(R.id.ll_friend_alarm).isEnabled = !info.read

            setOnClickListener {
                onItemClickListener.onClickItem(info)
            }
        }

    }

    interface OnItemClickListener {
        fun onClickItem(info: AlarmEntity)
    }

}
