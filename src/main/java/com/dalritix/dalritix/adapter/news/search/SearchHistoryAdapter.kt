/*
 * Shows search history as one header row followed by one row per entry. Position 0 is always the
 * header, so entry i sits at position i + 1. setList replaces the contents without refreshing the
 * view, so callers must call notifyAdapter afterwards. Both holder types share the adapter's
 * single onItemClickListener.
 */
package com.dalritix.dalritix.adapter.news.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.data.room.news.HistoryEntity
import com.dalritix.dalritix.databinding.ListitemNewsSearchHistoryBinding
import com.dalritix.dalritix.databinding.ListitemNewsSearchHistoryHeaderBinding

class SearchHistoryAdapter(
    var onItemClickListener: OnHistoryClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER_ITEM = 0
        const val TYPE_HISTORY_ITEM = 1
    }

    private var listHistory = arrayListOf<HistoryEntity>()

    override fun getItemViewType(position: Int): Int {
        // Treating position 0 as the header only works because getItemCount returns 0 for an empty
        // list, so a header never appears without entries.
        return if (position == 0) TYPE_HEADER_ITEM else TYPE_HISTORY_ITEM
    }

    override fun getItemCount(): Int {
        // For example, 3 entries give 4 rows (the header plus 3), and 0 entries give 0 rows.
        return if (listHistory.size > 0) {
            1 + listHistory.size
        } else 0
    }


    fun setList(list: ArrayList<*>?) {
        // Clears the list first, so each call replaces the old entries instead of appending to
        // them.
        listHistory.clear()
        listHistory.addAll(list as ArrayList<HistoryEntity>)
    }

    fun notifyAdapter() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER_ITEM) {
            SearchHistoryHeaderViewHolder(
                ListitemNewsSearchHistoryHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                ), onItemClickListener
            )
        } else {
            SearchHistoryViewHolder(
                ListitemNewsSearchHistoryBinding.inflate(
                    inflater,
                    parent,
                    false
                ), onItemClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchHistoryHeaderViewHolder)
            holder.bind()
        else if (holder is SearchHistoryViewHolder) {
            // Subtracts 1 to skip the header: position 3 reads listHistory[2].
            holder.bind(listHistory[position - 1])
        }
    }
}
