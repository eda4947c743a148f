/*
 * Lists food suggestions for a diet search. Each row renders the food's HTML-formatted name,
 * colors the first case-insensitive match of the typed keyword, and shows a description line only
 * when there is one. setKeyword stores the keyword that each later bind uses; rows already shown
 * are not restyled when it changes. DiffUtil treats foods with the same id as the same item and
 * rebinds them when any other field differs. Tapping a row's item layout passes its
 * DailyFoodDetail.Info to onItemClick.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.autocomplete

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemDietAutocompleteSearchBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail

class SearchAutoCompleteAdapter(
    private val onItemClick: (DailyFoodDetail.Info) -> Unit,
) : ListAdapter<DailyFoodDetail.Info, SearchAutoCompleteAdapter.ItemAutoSearchViewHolder>(
    SearchDiffCallback()
) {
    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    companion object {
        /**
         * Matching by id lets a food whose details changed be updated in place rather than removed
         * and re-inserted.
         */
        private class SearchDiffCallback : DiffUtil.ItemCallback<DailyFoodDetail.Info>() {
            override fun areItemsTheSame(
                oldItem: DailyFoodDetail.Info,
                newItem: DailyFoodDetail.Info
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: DailyFoodDetail.Info,
                newItem: DailyFoodDetail.Info
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAutoSearchViewHolder {
        val binding =
            ListitemDietAutocompleteSearchBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        return ItemAutoSearchViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ItemAutoSearchViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, keyword)
    }

    class ItemAutoSearchViewHolder(
        private val binding: ListitemDietAutocompleteSearchBinding,
        private val onItemClick: (DailyFoodDetail.Info) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DailyFoodDetail.Info, keyword: String) {
            binding.clItem.setOnClickListener {
                onItemClick(item)
            }
            binding.tvFoodName.text = HtmlCompat.fromHtml(item.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Highlights the first case-insensitive match found in the rendered name. An empty keyword
            // matches at 0 and colors nothing.
            val startIndex = binding.tvFoodName.text.indexOf(keyword, ignoreCase = true)
            if (startIndex >= 0) {
                // The end is one past the last matched character: with the name "Apple Pie" and
                // the keyword "pie", start 6 gives end 9.
                val endIndex = startIndex + keyword.length
                binding.tvFoodName.applyStyle(
                    color = binding.root.context.getColor(R.color.c_fd9b02),
                    startIdx = startIndex,
                    endIdx = endIndex
                )
            }
            val detail = item.getFoodDescription()

            // The description view's visibility follows whether the description text is empty.
            binding.tvFoodDetail.visible(detail.isNotEmpty())
            binding.tvFoodDetail.text = detail
        }
    }
}
