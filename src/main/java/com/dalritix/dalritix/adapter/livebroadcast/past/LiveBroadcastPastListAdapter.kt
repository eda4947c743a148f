/*
 * Shows past broadcasts in a RecyclerView and lets a tap open their details. Items arrive through
 * setList, which appends them and then refreshes the whole list. Each row is inflated per holder
 * and filled by LiveBroadcastPastViewHolder, which passes clicks to the listener given here.
 */
package com.dalritix.dalritix.adapter.livebroadcast.past

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemLiveBroadcastPastBinding
import com.dalritix.dalritix.listener.OnClickPastLiveBroadcastListListener
import com.dalritix.util.network.model.LiveBroadcastPastList

class LiveBroadcastPastListAdapter(
    private val onClickPastLiveBroadcastListListener: OnClickPastLiveBroadcastListListener
) : RecyclerView.Adapter<LiveBroadcastPastViewHolder>(),
    LiveBroadcastPastListAdapterContract.Model,
    LiveBroadcastPastListAdapterContract.View {

    /**
     * Starts empty, and setList only ever appends to it, so earlier items stay.
     */
    private var list: ArrayList<LiveBroadcastPastList.PastInfo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveBroadcastPastViewHolder {
        val binding = ListitemLiveBroadcastPastBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return LiveBroadcastPastViewHolder(binding, onClickPastLiveBroadcastListListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: LiveBroadcastPastViewHolder, position: Int) {
        val data = list[position]

        holder.bind(data)
    }

    /**
     * The argument is cast unchecked to a list of PastInfo and added after the existing items. For
     * example, 10 items plus a page of 10 gives 20 rows.
     */
    override fun setList(list: ArrayList<*>?) {
        this.list.addAll(list as ArrayList<LiveBroadcastPastList.PastInfo>)
        notifyAdapter()
    }

    /**
     * Redraws every row, because appended items are not reported by position.
     */
    override fun notifyAdapter() {
        notifyDataSetChanged()
    }

}
