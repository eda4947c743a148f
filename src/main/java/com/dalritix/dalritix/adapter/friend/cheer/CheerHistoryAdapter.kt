/*
 * Holds the cheer history and picks one of three row layouts from each entry's CHEER_TYPE. The
 * type's ordinal serves as the view type. setList compares the old and new lists with DiffUtil,
 * then replaces the contents and dispatches fine-grained updates. notifyAdapter forces a full
 * rebind instead.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.friend.FriendBaseAdapterContract
import com.dalritix.dalritix.model.FriendCheerInfo

class CheerHistoryAdapter(private var onItemClickListener: CheerHistoryViewHolder.OnItemClickListener)
    : RecyclerView.Adapter<CheerHistoryViewHolder>(), FriendBaseAdapterContract.Model, FriendBaseAdapterContract.View {

    /**
     * Backing list; setList replaces its contents in place and never swaps in a new instance.
     */
    private var listHistory = arrayListOf<FriendCheerInfo>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CheerHistoryViewHolder {
        // SEND and DATE get their own layouts. TUTORIAL and every other type share the receive
        // layout, which the holder's bindTutorial and bindReceive both fill.
        val layoutId = if (viewType == FriendCheerInfo.CHEER_TYPE.SEND.ordinal) {
            R.layout.listitem_friend_cheer_send
        } else if (viewType == FriendCheerInfo.CHEER_TYPE.DATE.ordinal) {
            R.layout.listitem_friend_cheer_date
        } else if (viewType == FriendCheerInfo.CHEER_TYPE.TUTORIAL.ordinal) {
            R.layout.listitem_friend_cheer_receive
        } else {
            R.layout.listitem_friend_cheer_receive
        }
        val view = LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
        return CheerHistoryViewHolder(view, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    override fun onBindViewHolder(holder: CheerHistoryViewHolder, position: Int) {
        holder.bind(listHistory[position])
    }

    override fun setList(list: ArrayList<*>?) {
        // The diff must be computed before listHistory is cleared, because the callback is given
        // this same list as the old data.
        val diff = DiffUtil.calculateDiff(DiffUtilCallback(listHistory, list as ArrayList<FriendCheerInfo>))
        listHistory.clear()
        listHistory.addAll(list)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * The ordinal returned here is what onCreateViewHolder matches against to choose a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return listHistory[position].type.ordinal
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }
}
