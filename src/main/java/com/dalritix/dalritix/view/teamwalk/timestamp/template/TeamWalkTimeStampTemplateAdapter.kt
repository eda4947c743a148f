/*
 * A RecyclerView adapter for the template picker that keeps at most one template selected.
 * selectItem finds the template by type, clears every earlier selection, marks the new one and
 * notifies each changed row so its holder redraws the check overlay. Selection state lives on the
 * shared TimeStampTemplateData items rather than in the adapter.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.template

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemTeamWalkTimeStampTemplateBinding
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

class TeamWalkTimeStampTemplateAdapter(
    itemList: MutableList<TimeStampTemplateData>,
) : BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>(itemList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TeamWalkTimeStampTemplateHolder(
            ListitemTeamWalkTimeStampTemplateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        // If the holder is of another type or the item is null, binding is skipped.
        val teamWalkTimeStampTemplateHolder = holder as? TeamWalkTimeStampTemplateHolder
        val currentTemplate = getItem(position)
        if (currentTemplate != null) {
            teamWalkTimeStampTemplateHolder?.initData(currentTemplate)
        }
    }

    fun isTemplateSelected(position: Int): Boolean {
        // A null item counts as not selected.
        return getItem(position)?.isSelected ?: false
    }

    fun selectItem(templateType: TimeStampTemplateType): Int {
        // This is -1 when no template has the type, so getOrNull yields null, nothing changes, and
        // -1 is returned.
        val position = getList().indexOfFirst {
            it.templateType == templateType
        }
        val newSelectedTemplate = getList().getOrNull(position)
        // Clearing runs first so that only one item stays selected. Reselecting the current
        // template clears it and then sets it again, which notifies that row twice.
        newSelectedTemplate?.let { template ->
            resetSelected()
            template.isSelected = true
            notifyItemChanged(position)
        }
        return position
    }

    private fun resetSelected() {
        // Only rows that were selected are notified, so unchanged rows are not rebound.
        getList().forEachIndexed { index, template ->
            if (template.isSelected) {
                template.isSelected = false
                notifyItemChanged(index)
            }
        }
    }
}
