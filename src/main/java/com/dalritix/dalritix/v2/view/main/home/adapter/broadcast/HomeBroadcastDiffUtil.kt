package com.dalritix.dalritix.v2.view.main.home.adapter.broadcast

import androidx.recyclerview.widget.DiffUtil

class HomeBroadcastDiffUtil : DiffUtil.ItemCallback<HomeBroadcastItem>() {

    override fun areItemsTheSame(
        oldItem: HomeBroadcastItem,
        newItem: HomeBroadcastItem
    ): Boolean {
        // Empty never matches any item, so it is always removed and reinserted. Live items match
        // by id.
        return when (oldItem) {
            is HomeBroadcastItem.Empty -> {
                false
            }

            is HomeBroadcastItem.Live -> {
                oldItem.id == newItem.id
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: HomeBroadcastItem,
        newItem: HomeBroadcastItem
    ): Boolean {
        // Live equality compares every field, so a changed title or cash under the same id is
        // rebound.
        return oldItem == newItem
    }
}
