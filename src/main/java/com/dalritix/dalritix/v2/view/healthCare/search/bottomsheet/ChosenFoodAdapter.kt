/*
 * Shows the foods chosen so far as a list, or a single placeholder row when there are none. Each
 * food row's holder calls back into this adapter to change an amount or remove the row, and these
 * callbacks change the public items list in place. Whoever owns the adapter reads that same list
 * back to get the edited selection.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemChosenFoodBinding
import com.dalritix.dalritix.databinding.ListitemDietEmptyFoodBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet.holder.ChosenFoodViewHolder
import com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet.holder.EmptyFoodViewHolder

class ChosenFoodAdapter(
    val items: MutableList<FoodRecord> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOOD_RECORD) {
            val binding = ListitemChosenFoodBinding.inflate(inflater, parent, false)
            // The holder passes the row position as the second argument, and removal uses only
            // that position.
            ChosenFoodViewHolder(binding, ::changeAmount) { _, position ->
                removeAt(position)
            }
        } else {
            val binding = ListitemDietEmptyFoodBinding.inflate(inflater, parent, false)
            EmptyFoodViewHolder(binding)
        }
    }

    /**
     * Matches by id and copies only the ratio onto the stored record; if no record has that id,
     * nothing happens.
     */
    fun changeAmount(food: FoodRecord) {
        val foodIndex = items.indexOfFirst { it.id == food.id }
        if (foodIndex >= 0) {
            items[foodIndex].ratio = food.ratio
            notifyItemChanged(foodIndex)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChosenFoodViewHolder -> holder.apply {
                // Uses the holder's current adapter position rather than the position argument,
                // and skips rows that are already detached; bind gets the whole list plus the
                // index.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    bind(items, bindingAdapterPosition)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items.isNotEmpty()) TYPE_FOOD_RECORD else TYPE_FOOD_EMPTY
    }

    /**
     * An empty list still reports one row, so the placeholder holder is created.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            items.size
        } else {
            1
        }
    }

    private fun removeAt(position: Int) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            if (items.isEmpty()) {
                // The row count stays at one, so the removed row turns into the placeholder.
                notifyItemChanged(position)
                return
            }
            notifyItemRemoved(position)
            // Later rows shift down by one, so they are rebound to get their new indices; for
            // example, removing index 1 of four leaves three items and rebinds from index 1 on.
            notifyItemRangeChanged(position, items.size)
        }
    }

    /**
     * Copies the given records into the adapter's own list, so later removals do not touch the
     * caller's list.
     */
    fun setItems(items: List<FoodRecord>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_FOOD_RECORD = 1000
        const val TYPE_FOOD_EMPTY = 2000
    }
}
