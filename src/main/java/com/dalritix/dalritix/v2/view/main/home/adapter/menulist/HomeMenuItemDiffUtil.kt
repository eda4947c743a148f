/*
 * Matches menu rows by tag, and rebinds a row whenever the old and new items differ by equals.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.menulist

import androidx.recyclerview.widget.DiffUtil

class HomeMenuItemDiffUtil : DiffUtil.ItemCallback<HomeMenuListItem>() {

    override fun areItemsTheSame(oldItem: HomeMenuListItem, newItem: HomeMenuListItem): Boolean =
        oldItem.tag == newItem.tag

    override fun areContentsTheSame(oldItem: HomeMenuListItem, newItem: HomeMenuListItem): Boolean =
        oldItem == newItem
}
