/*
 * Lists brand suggestions for a search box and highlights the typed keyword in each label. Each
 * suggestion is a pair whose second value is HTML-formatted label text. setKeyword stores the
 * keyword, which is read only when a row is bound, so rows already on screen keep their old
 * highlight until they are bound again. DiffUtil compares whole pairs, and tapping a row passes
 * its full pair to onItemClick.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.autocomplete

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemBrandAutocompleteSearchBinding
import com.dalritix.dalritix.extensions.applyStyle

class BrandAutoCompleteAdapter(private val onItemClick: (Pair<String, String>) -> Unit) :
    ListAdapter<Pair<String, String>, BrandAutoCompleteAdapter.ViewHolder>(BrandDiffCallback()) {
    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }


    companion object {
        /**
         * Identity and content are both plain pair equality, so a pair with any changed value
         * counts as a different item rather than an updated one.
         */
        private class BrandDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
            override fun areItemsTheSame(
                oldItem: Pair<String, String>,
                newItem: Pair<String, String>
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: Pair<String, String>, newItem: Pair<String, String>
            ): Boolean = oldItem == newItem

        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val binding = ListitemBrandAutocompleteSearchBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, keyword)
        }
    }

    class ViewHolder(
        private val binding: ListitemBrandAutocompleteSearchBinding,
        private val onItemClick: (Pair<String, String>) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Pair<String, String>, keyword: String) {
            // The HTML is rendered first so that the match is searched in the visible text and not
            // in the tags.
            val label = HtmlCompat.fromHtml(item.second, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.tvItem.text = label
            // Finds the first case-insensitive match, located in the rendered label text. For
            // example, "Coca Cola" with "cola" gives start 5 and end 9. An empty keyword matches
            // at 0, giving an empty 0..0 range.
            val startIndex = label.toString().uppercase().indexOf(keyword.uppercase())
            // A negative index means no match, and the label keeps its default color.
            if (startIndex >= 0) {
                val endIndex = startIndex + keyword.length
                binding.tvItem.applyStyle(
                    color = binding.tvItem.context.getColor(R.color.c_fd9b02),
                    startIdx = startIndex,
                    endIdx = endIndex
                )
            }
            itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
