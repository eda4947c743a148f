/*
 * Shows wearable devices as single-choice rows, where tapping a row makes it the only checked item
 * and getSelectedItem reports that choice.
 */
package com.dalritix.dalritix.cashwear.wearos.view.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.cashwear.wearos.view.model.WearableInfo
import com.dalritix.dalritix.databinding.ListitemWearOsItemBinding

class WearableMultipleAdapter(
    private val items: List<WearableInfo>,
) : RecyclerView.Adapter<WearableMultipleViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WearableMultipleViewHolder {
        // The click handler clears isChecked on every item, sets it on the tapped one and rebinds
        // all rows; tapping row 2 of three leaves items 0 and 1 unchecked.
        return WearableMultipleViewHolder(
            ListitemWearOsItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            itemClickListener = { position ->
                items.map { it.isChecked = false }
                items[position].isChecked = true
                notifyDataSetChanged()
            }
        )
    }

    override fun onBindViewHolder(holder: WearableMultipleViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

    /**
     * Returns null while no row has been tapped.
     */
    fun getSelectedItem(): WearableInfo? {
        return items.firstOrNull { it.isChecked }
    }
}
