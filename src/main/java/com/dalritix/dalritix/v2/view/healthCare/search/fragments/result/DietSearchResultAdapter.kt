/*
 * Shows food search results in a RecyclerView, either as food rows or, when the first record is
 * flagged as empty, as empty-state cards. Records arrive through addAll, which appends copies and
 * diffs them by id and equality. The current selection arrives separately through
 * updateSelectedItems. At bind time each row's record is copied again, with its checked flag and
 * ratio taken from the selection, so the selection list, not the stored records, decides what a
 * row shows.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.result

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.LayoutFoodSearchItemBinding
import com.dalritix.dalritix.databinding.ListitemSearchEmptyCardBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.holder.SearchEmptyHolder
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.holder.SearchResultHolder

/**
 * Clicks from both holder types go to clickFoodListener; with the default null the holders' safe
 * calls make taps do nothing.
 */
class DietSearchResultAdapter(private val clickFoodListener: OnClickFoodListener? = null) :
    ListAdapter<FoodRecord, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Records the user has picked; only their id and ratio are read here, matched against result
     * rows in getSyncedItem.
     */
    private var selectedItems = listOf<FoodRecord>()

    fun updateSelectedItems(newSelectedItems: List<FoodRecord>) {
        selectedItems = newSelectedItems
        // Rebinds every row so each one picks up the new selection; nothing is notified while the
        // list is empty.
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * Chooses the holder from the view type; any type other than TYPE_SEARCH_RESULT gets the
     * empty-state card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).run {
            when (viewType) {
                TYPE_SEARCH_RESULT -> SearchResultHolder(
                    binding = LayoutFoodSearchItemBinding.inflate(
                        this,
                        parent,
                        false
                    ),
                    clickFoodListener
                )
                else -> SearchEmptyHolder(
                    binding = ListitemSearchEmptyCardBinding.inflate(
                        this,
                        parent,
                        false
                    ),
                    clickFoodListener
                )
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own adapter position is used instead of position; a row with no position,
        // such as one pending removal, is left unbound.
        val bindingAdapterPosition = holder.bindingAdapterPosition
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        when (holder) {
            is SearchResultHolder -> {
                getSyncedItem(bindingAdapterPosition)?.run {
                    holder.onBind(this)
                }
            }
            is SearchEmptyHolder -> {
                holder.onBind()
            }
        }
    }

    // Returns a copy of the item whose checked state and ratio follow the current selection
    private fun getSyncedItem(position: Int): FoodRecord? {
        val foodRecord = getItem(position) ?: return null
        val selectedRecord = selectedItems.find { it.id == foodRecord.id }

        // Example: if the row has id 7 and selectedItems holds id 7 with ratio 2.0, the row shows
        // checked with ratio 2.0; with no match it shows unchecked and keeps its own ratio. The
        // copy lets the holder change isChecked and ratio without touching the record in
        // currentList.
        return selectedRecord?.let {
            foodRecord.copy(ratio = it.ratio, isChecked = true)
        } ?: foodRecord.copy(isChecked = false)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the type of the first record, so one leading empty record turns the
        // whole list into empty cards; an empty list yields TYPE_SEARCH_RESULT.
        return when (currentList.firstOrNull()?.isEmptyItem) {
            true -> TYPE_SEARCH_RESULT_EMPTY
            else -> TYPE_SEARCH_RESULT
        }
    }

    fun addAll(items: List<FoodRecord>) {
        if (items.isEmpty()) return
        // Builds a new list for submitList, which diffs it against the old one with DIFF_CALLBACK;
        // the incoming records are copied so later changes to them leave the adapter's list alone.
        submitList(currentList.toMutableList().apply {
            addAll(items.map { it.copy() })
        })
    }

    companion object {
        const val TYPE_SEARCH_RESULT = 1000
        const val TYPE_SEARCH_RESULT_EMPTY = 2000

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FoodRecord>() {
            // Rows match by id, so a record whose other fields change is updated in place rather
            // than removed and reinserted.
            override fun areItemsTheSame(oldItem: FoodRecord, newItem: FoodRecord): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FoodRecord, newItem: FoodRecord): Boolean {
                return oldItem == newItem
            }
        }
    }
}
