/*
 * Tells DiffUtil how two alarm lists line up: entries match by id, and a matched pair counts as
 * unchanged when date and read both agree.
 */
package com.dalritix.dalritix.adapter.friend

import androidx.recyclerview.widget.DiffUtil

import com.dalritix.dalritix.data.room.alarm.AlarmEntity

class DiffUtilCallback(private var oldDataList: ArrayList<AlarmEntity>, private var newDataList: ArrayList<AlarmEntity>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldDataList.size
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldList = oldDataList.get(oldItemPosition)
        val newList = newDataList.get(newItemPosition)

        return oldList.id == newList.id
    }

    /**
     * Other fields, such as nickname, are not compared, so an entry that changed only there is not
     * reported as changed by the diff.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldList = oldDataList.get(oldItemPosition)
        val newList = newDataList.get(newItemPosition)

        return (oldList.date == newList.date &&
                oldList.read == newList.read)
    }
}
