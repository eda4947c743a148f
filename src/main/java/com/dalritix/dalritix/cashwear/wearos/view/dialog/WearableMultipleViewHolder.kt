/*
 * Binds one wearable device row: its name, its selected state from isChecked, and a click
 * reporting its position to the adapter.
 */
package com.dalritix.dalritix.cashwear.wearos.view.dialog

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.cashwear.wearos.view.model.WearableInfo
import com.dalritix.dalritix.databinding.ListitemWearOsItemBinding

class WearableMultipleViewHolder(
    private val binding: ListitemWearOsItemBinding,
    private val itemClickListener: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WearableInfo, position: Int) {
        binding.tvName.text = item.name
        // The position is fixed at bind time; the adapter's full rebind after each click keeps it
        // current.
        binding.root.setOnClickListener { itemClickListener(position) }
        binding.root.isSelected = item.isChecked
    }
}
