/*
 * Shows friend alarm entries in a RecyclerView, inflating one list item per entry with the shared
 * click listener and a cheer string looked up once. setList replaces the held entries wholesale.
 * It diffs the new list against the current one, dispatches those updates, and then also redraws
 * everything.
 */
package com.dalritix.dalritix.adapter.friend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.alarm.AlarmEntity

class FriendAlarmAdapter(var onItemClickListener: FriendAlarmViewHolder.OnItemClickListener)
    : RecyclerView.Adapter<FriendAlarmViewHolder>(), FriendBaseAdapterContract.Model, FriendBaseAdapterContract.View {

    private var listAlarm = ArrayList<AlarmEntity>()
    /**
     * Read once when the adapter is built and passed unchanged into every holder it creates.
     */
    private val cheerMessage = DalriTixApp.string(R.string.friend_alarm_cheer)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FriendAlarmViewHolder {
        return FriendAlarmViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.listitem_friend_alarm, viewGroup, false), onItemClickListener, cheerMessage)
    }


    override fun getItemCount(): Int {
        return listAlarm.size
    }


    override fun onBindViewHolder(holder: FriendAlarmViewHolder, position: Int) {
        holder.bind(listAlarm[position])
    }


    override fun setList(list: ArrayList<*>?) {
        // The diff has to run before clear. The callback holds listAlarm itself, not a copy, so
        // computing the diff afterwards would compare against an empty old list.
        val result = DiffUtil.calculateDiff(
                DiffUtilCallback(
                        listAlarm, list as ArrayList<AlarmEntity>
                )
        )
        this.listAlarm.clear()
        this.listAlarm.addAll(list)

        result.dispatchUpdatesTo(this)

        notifyAdapter()
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }
}
