/*
 * Matches channels by id, and rebinds a row whenever the old and new channels differ by equals.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel.list

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel

class MindKeySubsChannelDiffUtil : DiffUtil.ItemCallback<Channel>() {
    override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean = oldItem == newItem
}
