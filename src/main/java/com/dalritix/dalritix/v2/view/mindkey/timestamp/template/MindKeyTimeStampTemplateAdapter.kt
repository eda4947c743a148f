/*
 * Binds a mutable list of time stamp template entries to a RecyclerView whose rows are
 * MindKeyTimeStampTemplateHolder instances. The holder reads each entry's isSelected and
 * isDarkMode flags when it binds. selectItem and changedDarkMode change those flags in the list
 * and then call notifyItemChanged, so the affected rows bind again and show the new state.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.template

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemMindKeyTimeStampTemplateBinding
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

class MindKeyTimeStampTemplateAdapter(
    itemList: MutableList<TimeStampTemplateData>
) : BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>(itemList) {

    /**
     * Only MindKeyTimeStampTemplateHolder rows are bound; any other holder type is left as it is.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MindKeyTimeStampTemplateHolder) {
            holder.initData(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MindKeyTimeStampTemplateHolder(
            binding = ListitemMindKeyTimeStampTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun isTemplateSelected(position: Int): Boolean {
        val selected = getItem(position)
        // A null item from getItem counts as not selected.
        return selected?.isSelected ?: false
    }

    fun selectItem(templateType: TimeStampTemplateType): Int {
        // Returns the index of the first entry with a matching type, or -1 when none matches; for
        // -1, getOrNull gives null, so no flags change and no row is redrawn.
        val index = getList().indexOfFirst { it.templateType == templateType }

        getList().getOrNull(index)?.let { data ->
            resetSelected()
            data.isSelected = true
            notifyItemChanged(index)
        }

        return index
    }

    private fun resetSelected() {
        getList().forEachIndexed { index, templateData ->
            if (templateData.isSelected) {
                templateData.isSelected = false
                notifyItemChanged(index)
            }
        }
    }

    fun changedDarkMode(isDarkMode: Boolean) {
        getList().forEachIndexed { index, data ->
            data.isDarkMode = isDarkMode
            // Every row is notified, even when its flag already had this value.
            notifyItemChanged(index)
        }
    }
}
