/*
 * Shows timestamp template thumbnails with a selected flag on each item. selectItem finds the
 * first item of a given template type and clears every other flag through resetSelected. It then
 * sets the found item's flag and refreshes only the rows that changed. The holder draws the check
 * mark from that flag.
 */
package com.dalritix.dalritix.adapter.timestamp.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemTimeStampTemplateBinding
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

class TimeStampTemplateAdapter(private val itemList: List<TimeStampTemplateData>): BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>(itemList.toMutableList()){
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimeStampTemplateHolder) {
            holder.initData(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimeStampTemplateHolder(
            ListitemTimeStampTemplateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * A null item from getItem counts as not selected.
     */
    fun isTemplateSelected(position: Int) =
        getItem(position)?.isSelected ?: false

    fun selectItem(templateType: TimeStampTemplateType): Int {
        // Returns -1 when no item has the type. getOrNull(-1) is then null, so no flag changes and
        // -1 goes back to the caller.
        val selectedItemIndex = getList().indexOfFirst {
            it.templateType == templateType
        }
        getList().getOrNull(selectedItemIndex)?.let {
            // Clears first and then sets the flag. In the reverse order, the reset would also
            // clear the newly set flag.
            resetSelected()
            it.isSelected = true
            notifyItemChanged(selectedItemIndex)
        }
        return selectedItemIndex
    }

    private fun resetSelected() {
        // Notifies only the rows whose flag actually flips from true to false.
        getList().forEachIndexed { index, timeStampBackground ->
            if (timeStampBackground.isSelected) {
                timeStampBackground.isSelected = false
                notifyItemChanged(index)
            }
        }
    }


}
