/*
 * Lists autocomplete suggestions and highlights the typed keyword inside each food name. setItems
 * replaces the list, addAll appends under the latest keyword, and clear empties the list and
 * reports the removal. Every bound row reads the adapter's current keyword. Tapping a row passes
 * the food's name, not the typed keyword, to OnClickSearchKeywordListener.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.autocomplete

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHealthCareSearchAutoCompleteCardBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

class DietSearchAutoCompleteAdapter : RecyclerView.Adapter<DietSearchAutoCompleteAdapter.AutoCompleteHolder> {

    private val items: MutableList<FoodRecord> = mutableListOf()
    private var keyword = ""
    private var listener: OnClickSearchKeywordListener? = null

    private constructor() : super()

    constructor(listener: OnClickSearchKeywordListener) : super() {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteHolder {
        return AutoCompleteHolder(
            ListitemHealthCareSearchAutoCompleteCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )
    }

    override fun onBindViewHolder(holder: AutoCompleteHolder, position: Int) {
        holder.bind(keyword, items, position)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(keyword: String, items: List<FoodRecord>) {
        clear()
        addAll(keyword, items)
    }

    fun addAll(keyword: String, items: List<FoodRecord>) {
        this.keyword = keyword
        // With an empty list the keyword still changes, but nothing is notified, so rows already
        // shown keep their earlier highlight until they are rebound.
        if(items.isEmpty()) return

        val positionStart = this.items.size
        this.items.addAll(items)

        // If the list was empty before, for example right after clear, every row is refreshed.
        // Otherwise, appending 10 items to 20 notifies the inserted range starting at 20 with
        // count 10.
        if(positionStart == 0) notifyDataSetChanged()
        else notifyItemRangeInserted(positionStart, items.size)
    }

    fun clear() {
        val size = this.items.size
        keyword = ""
        this.items.clear()
        if (size > 0) {
            notifyItemRangeRemoved(0, size)
        }
    }

    interface OnClickSearchKeywordListener {
        fun onClickKeyword(keyword: String)
    }

    class AutoCompleteHolder(
        private val binding: ListitemHealthCareSearchAutoCompleteCardBinding,
        private val listener: OnClickSearchKeywordListener? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(keyword: String, items: List<FoodRecord>, position: Int) {
            items.getOrNull(position)?.let { data ->
                binding.clParent.setOnClickListener {
                    listener?.onClickKeyword(data.name)
                }

                binding.tvAutoCompleteResult.apply {
                    text = data.name

                    // indexOf is case-sensitive and finds only the first match. For the name "Rice
                    // rice" and the keyword "rice", start is 5 and end is 9.
                    val start = data.name.indexOf(keyword)
                    val end = start + keyword.length
                    val color = context.getColor(R.color.c_fd9b02)

                    // A miss gives -1, and an empty keyword would match at 0, so both cases skip
                    // the styling.
                    if(start >= 0 && keyword.isNotEmpty()) {
                        applyStyle(1, color = color, startIdx = start, endIdx = end)
                    }
                }
            }
        }
    }
}
