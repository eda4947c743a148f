/*
 * Shows a list of HealingNotification in a RecyclerView where position 0 is a header row and every
 * other position is a notification row. onCreateViewHolder builds the matching holder and hands it
 * only the callbacks it uses. onBindViewHolder gives each holder the item at its position, so the
 * first list element acts as header data rather than as a notification.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationHeaderBinding
import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationItemBinding
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification

class MindKeyHealingNotificationListAdapter(
    diffUtil: MindKeyHealingNotificationDiffUtil,
    private val onSwitchChanged: ((Int, Boolean) -> Unit)?,
    private val onSwitchAllChanged: ((Boolean) -> Unit)?,
    private val onItemClick: ((HealingNotification) -> Unit)?,
    private val onCheckBoxChanged: ((Int, Boolean) -> Unit)?,
    private val onCheckBoxAllChanged: ((Boolean) -> Unit)?,
    private val onFastestNotificationChanged: (() -> Unit)?
) : ListAdapter<HealingNotification, RecyclerView.ViewHolder>(diffUtil) {
    companion object {
        const val TYPE_HEADER = 100
        const val TYPE_ITEM = 200
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position decides the type, so the header shows whatever element sits first in
        // the submitted list.
        return if (position == 0) TYPE_HEADER
        else TYPE_ITEM
    }

    /**
     * Two different notifications that occupy the same position get the same id.
     */
    override fun getItemId(position: Int): Long {
        // position 을 id 값으로 리턴한다.
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> MindKeyHealingNotificationHeaderHolder(
                binding = ListitemMindKeyHealingNotificationHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onSwitchAllChanged = onSwitchAllChanged,
                onCheckBoxAllChanged = onCheckBoxAllChanged,
                onFastestNotificationChanged = onFastestNotificationChanged
            )

            else -> MindKeyHealingNotificationItemHolder(
                binding = ListitemMindKeyHealingNotificationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onSwitchChanged = onSwitchChanged,
                onItemClick = onItemClick,
                onCheckBoxChanged = onCheckBoxChanged
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MindKeyHealingNotificationHeaderHolder) {
            holder.setItem(getItem(position))
        } else if (holder is MindKeyHealingNotificationItemHolder) {
            holder.setItem(getItem(position))
            // The item holder's switch click compares this tag with its current position.
            // Positions sent to onSwitchChanged and onCheckBoxChanged count the header, so the
            // first notification row reports 1.
            holder.binding.clHealingNotification.tag = getItemId(position)
        }
    }
}
