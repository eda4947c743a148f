/*
 * Binds one history entry's word and date and routes taps on the row. Tapping the word reports the
 * entry through onClickItemWord, and tapping the delete icon reports it through onClickItemDelete.
 */
package com.dalritix.dalritix.adapter.news.search

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.data.room.news.HistoryEntity
import com.dalritix.dalritix.databinding.ListitemNewsSearchHistoryBinding

class SearchHistoryViewHolder(
    private val binding: ListitemNewsSearchHistoryBinding,
    private var onItemClickListener: OnHistoryClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(info: HistoryEntity) {
        binding.tvSearchWord.text = info.word
        binding.tvSearchDate.text = info.monthDay
        // The listeners are set again on every bind, so a recycled holder reports the entry it
        // currently shows.
        binding.tvSearchWord.setOnClickListener {
            onItemClickListener.onClickItemWord(info)
        }
        binding.ivSearchDelete.setOnClickListener {
            onItemClickListener.onClickItemDelete(info)
        }
    }
}
