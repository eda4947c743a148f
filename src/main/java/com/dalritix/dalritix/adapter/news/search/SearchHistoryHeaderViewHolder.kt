/*
 * Header row of the search history list. Its delete-all text forwards a tap to
 * onClickItemAllDelete, which does nothing unless the listener overrides it.
 */
package com.dalritix.dalritix.adapter.news.search

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNewsSearchHistoryHeaderBinding

class SearchHistoryHeaderViewHolder(
    private val binding: ListitemNewsSearchHistoryHeaderBinding,
    private var onItemClickListener: OnHistoryClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.tvHistoryDeleteAll.setOnClickListener {
            onItemClickListener.onClickItemAllDelete()
        }
    }
}
