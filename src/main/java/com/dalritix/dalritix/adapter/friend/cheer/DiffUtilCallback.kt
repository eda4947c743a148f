/*
 * Tells DiffUtil how two lists of cheer entries differ. Entries with the same uuId count as the
 * same item, and only date and isSending decide whether its content changed. Changes to any other
 * field are not reported for redraw.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import androidx.recyclerview.widget.DiffUtil

import com.dalritix.dalritix.model.FriendCheerInfo

class DiffUtilCallback(
    private var oldDataList: ArrayList<FriendCheerInfo>,
    private var newDataList: ArrayList<FriendCheerInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldDataList.size
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDataList[oldItemPosition].uuId == newDataList[newItemPosition].uuId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For example, an entry whose isSending goes from false to true counts as changed and gets
        // rebound.
        return oldDataList[oldItemPosition].date == newDataList[newItemPosition].date
                && oldDataList[oldItemPosition].isSending == newDataList[newItemPosition].isSending
    }
}
