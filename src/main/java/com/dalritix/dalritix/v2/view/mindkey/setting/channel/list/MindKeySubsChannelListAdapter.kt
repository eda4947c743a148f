/*
 * Shows a list of channels in a RecyclerView. The given diff callback computes list updates, and
 * each created row holder gets the same optional bottom-sheet callback.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemMindKeySubscribeChannelBinding
import com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel

class MindKeySubsChannelListAdapter(
    diffUtil: MindKeySubsChannelDiffUtil,
    private val showSubscribeChannelBottomSheet: ((Channel) -> Unit)?,
) : ListAdapter<Channel, RecyclerView.ViewHolder>(diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemMindKeySubscribeChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MindKeySubsChannelHolder(binding, showSubscribeChannelBottomSheet)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MindKeySubsChannelHolder is created in onCreateViewHolder, so every row takes this
        // branch and any other holder type would be left unbound.
        when(holder) {
            is MindKeySubsChannelHolder -> holder.setItem(getItem(position))
        }
    }
}
