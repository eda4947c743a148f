/*
 * Lists current live broadcasts through BaseRecyclerViewAdapter, binding each item into
 * LiveBroadcastPresentViewHolder. Callers can mark one broadcast as joined, so that only its row
 * redraws.
 */
package com.dalritix.dalritix.adapter.livebroadcast.present

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastPresentMultiBinding
import com.dalritix.util.network.model.LiveBroadcastCurrently

class LiveBroadcastPresentListAdapter(
    val listener: LiveBroadcastPresentViewHolder.OnClickLiveBroadcastPresentListener,
) : BaseRecyclerViewAdapter<LiveBroadcastCurrently.LiveInfo, RecyclerView.ViewHolder>() {

    /**
     * A null item from getItem leaves the holder unbound.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            (holder as LiveBroadcastPresentViewHolder).bind(it)
        }
    }

    /**
     * There is one row layout, so viewType is ignored and every holder is a
     * LiveBroadcastPresentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LiveBroadcastPresentViewHolder(
            ListitemLiveBroadcastPresentMultiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )
    }

    /**
     * Finds the first item with the given id, sets its participate to 1 and refreshes only that
     * row. For example, a match at index 3 rebinds row 3 with the replay image, and an unknown id
     * changes nothing.
     */
    fun setParticipated(id: String) {
        val pos = getList().indexOfFirst { it.id == id }.takeIf {
            it != -1
        } as? Int

        pos?.let {
            getList()[it].participate = 1
            notifyItemChanged(it)
        }
    }
}
