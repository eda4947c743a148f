/*
 * Tells DiffUtil that two posts are the same entry when their ids match, and that a row needs
 * rebinding whenever the posts differ by equals.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.community

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost

class CommunityDiffUtil : DiffUtil.ItemCallback<CommunityPost>() {

    override fun areItemsTheSame(oldItem: CommunityPost, newItem: CommunityPost): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CommunityPost, newItem: CommunityPost): Boolean =
        oldItem == newItem
}
