/*
 * Feeds a RecyclerView with live-broadcast winner rows, handing each position's item to a
 * LiveBroadcastWinnerListViewHolder that fills the row. setList stores the incoming list and then
 * calls notifyAdapter, which redraws every row.
 */
package com.dalritix.dalritix.adapter.livebroadcast.winner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastWinnerBinding
import com.dalritix.util.network.model.LiveBroadcastDetail
import java.util.ArrayList

class LiveBroadcastWinnerListAdapter
    : RecyclerView.Adapter<LiveBroadcastWinnerListViewHolder>(),
        LiveBroadcastWinnerListAdapterContract.Model,
        LiveBroadcastWinnerListAdapterContract.View {

    // Stays null until the first non-null setList, so getItemCount reports 0 and onBindViewHolder
    // binds nothing until then.
    private var list: ArrayList<LiveBroadcastDetail.LiveBroadcastWinner>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveBroadcastWinnerListViewHolder {
        val bind = ListitemLiveBroadcastWinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveBroadcastWinnerListViewHolder(bind)
    }

    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: LiveBroadcastWinnerListViewHolder, position: Int) {
        list?.let { holder.bind(it[position]) }
    }

    override fun setList(list: ArrayList<*>?) {
        // A null argument keeps the current list and skips the refresh.
        if (list != null) {
            this.list = list as ArrayList<LiveBroadcastDetail.LiveBroadcastWinner>
            notifyAdapter()
        }
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }
}
