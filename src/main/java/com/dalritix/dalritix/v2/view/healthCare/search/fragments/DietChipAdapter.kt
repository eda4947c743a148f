/*
 * Shows the selected foods as removable chips. setItems copies a new list in and redraws
 * everything, and each holder looks up its record in that list by position. Tapping a chip's text
 * reports the record through clickDietChipListener, and tapping its close icon reports it through
 * clickRemoveListener. The adapter never removes anything itself, so the caller has to pass an
 * updated list back through setItems.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemHealthCareDietChipBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

class DietChipAdapter(
    private val clickRemoveListener: (FoodRecord) -> Unit,
    private val clickDietChipListener: (FoodRecord) -> Unit
) : RecyclerView.Adapter<DietChipAdapter.ChipViewHolder>() {

    /**
     * This is the adapter's own list, so later edits to the caller's list do not show until
     * setItems is called again.
     */
    private val items  = mutableListOf<FoodRecord>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        return ChipViewHolder(
            ListitemHealthCareDietChipBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            clickRemoveListener, clickDietChipListener
        )
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.onBind(items, position)
    }


    fun setItems(items: List<FoodRecord>) {
        this.items.clear()
        this.items.addAll(items)
        // Every row is rebound, because no difference between the old list and the new list is
        // worked out.
        notifyDataSetChanged()
    }


    class ChipViewHolder(
        private val binding: ListitemHealthCareDietChipBinding,
        private val clickRemoveListener: (FoodRecord) -> Unit,
        private val clickDietChipListener: (FoodRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(items: List<FoodRecord>, position: Int) {
            items.getOrNull(position)?.let { data ->
                binding.apply {
                    tvDiet.text = data.name
                    tvDiet.setOnClickListener {
                        clickDietChipListener(data)
                    }
                    ivClose.setOnClickListener {
                        clickRemoveListener(data)
                    }
                }
            }
        }
    }
}
