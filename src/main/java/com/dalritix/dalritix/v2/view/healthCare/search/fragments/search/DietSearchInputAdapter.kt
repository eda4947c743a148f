/*
 * Builds one RecyclerView list out of two sources: an optional keyword block at position 0 and the
 * recent food rows after it. Each setter replaces its source and redraws everything. The selection
 * list is applied only at bind time, so each food row shows the screen's current check state and
 * ratio while the stored food records stay unchanged. All clicks end in the single
 * OnClickKeywordListener given to the constructor: those from the keyword block, from its inner
 * keyword list and from the food rows.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutFoodSearchItemBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.DefaultFoodAdapter

/**
 * The search screen before a keyword is typed: the recent keywords on top (with "clear all"), then the
 * recently registered foods, which can be checked and counted like search results.
 */
class DietSearchInputAdapter(
    private val clickListener: OnClickKeywordListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickKeywordListener {
        fun clearRecentKeywords()
        fun clickKeyword(keyword: String)
        fun removeKeyword(keyword: String, index: Int)
        fun selectItem(food: FoodRecord, isChecked: Boolean)
        fun clickFoodNutritionDetail(foodRecord: FoodRecord)
        fun countChanged(food: FoodRecord, count: Float)
    }

    private val keywords = mutableListOf<String>()
    private val foods = mutableListOf<FoodRecord>()
    private var selectedItems: List<FoodRecord> = listOf()

    /**
     * Adapts the food row callbacks to this adapter's listener so FoodViewHolder can be reused as
     * is; clickNutritionDetail becomes clickFoodNutritionDetail.
     */
    private val foodListener = object : OnClickFoodListener {
        override fun selectItem(food: FoodRecord, isChecked: Boolean) = clickListener.selectItem(food, isChecked)
        override fun clickNutritionDetail(food: FoodRecord) = clickListener.clickFoodNutritionDetail(food)
        override fun countChanged(food: FoodRecord, count: Float) = clickListener.countChanged(food, count)
    }

    /**
     * Decides whether the keyword block exists. Every count and position below depends on it, so
     * keywords has to change only through the methods here that also notify.
     */
    private val hasKeywords get() = keywords.isNotEmpty()

    fun setRecentSearchItems(items: List<String>) {
        keywords.clear()
        keywords.addAll(items)
        notifyDataSetChanged()
    }

    fun setRecentRegisteredItems(items: List<FoodRecord>) {
        foods.clear()
        foods.addAll(items)
        notifyDataSetChanged()
    }

    fun removeRecentKeyword(index: Int) {
        // An out-of-range index is ignored. When the last keyword goes, the block row disappears
        // and every food row moves up by one.
        if (index !in keywords.indices) return
        keywords.removeAt(index)
        notifyDataSetChanged()
    }

    fun clearRecentKeywords() {
        keywords.clear()
        notifyDataSetChanged()
    }

    /**
     * Stores the caller's list as given; it is matched to food rows by id in onBindViewHolder.
     */
    fun updateSelectedItems(items: List<FoodRecord>) {
        selectedItems = items
        notifyDataSetChanged()
    }

    /**
     * With 3 keywords and 2 foods there are 3 rows; with no keywords and 2 foods there are 2.
     */
    override fun getItemCount(): Int = (if (hasKeywords) 1 else 0) + foods.size

    override fun getItemViewType(position: Int): Int =
        if (hasKeywords && position == 0) TYPE_KEYWORDS else TYPE_FOOD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_KEYWORDS) {
            KeywordsViewHolder(parent)
        } else {
            DefaultFoodAdapter.FoodViewHolder(
                LayoutFoodSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                foodListener,
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is KeywordsViewHolder -> holder.bind(keywords)
            is DefaultFoodAdapter.FoodViewHolder -> {
                // Skips past the keyword block: with keywords, position 1 reads foods[0]; without
                // them, position 0 does.
                val item = foods[position - if (hasKeywords) 1 else 0]
                // The check state and count come from the screen's selection, as in the result lists.
                val selected = selectedItems.find { it.id == item.id }
                holder.onBind(
                    if (selected != null) item.copy(isChecked = true, ratio = selected.ratio)
                    else item.copy(isChecked = false)
                )
            }
        }
    }

    /**
     * Builds its views in code, with the clear-all text placed above a horizontal keyword list. It
     * is an inner class so its views can reach clickListener.
     */
    private inner class KeywordsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        },
    ) {
        private val clearAll = TextView(parent.context).apply {
            setText(R.string.health_care_clear_recent_keywords)
            setOnClickListener { clickListener.clearRecentKeywords() }
        }
        private val list = RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        }

        init {
            (itemView as LinearLayout).apply {
                addView(clearAll)
                addView(list)
            }
        }

        fun bind(items: List<String>) {
            // Each bind creates a new inner adapter over a copy of the keywords. Later edits to
            // keywords reach the block only through the next bind.
            list.adapter = RecentKeywordAdapter(items.toList(), clickListener)
        }
    }

    private companion object {
        /**
         * onCreateViewHolder treats any type other than TYPE_KEYWORDS as a food row.
         */
        const val TYPE_KEYWORDS = 0
        const val TYPE_FOOD = 1
    }
}
