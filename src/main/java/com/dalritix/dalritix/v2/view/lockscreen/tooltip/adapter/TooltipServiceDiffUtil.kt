package com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon

/** Icons are the same item when their service ids match (Icon.equals); skeletons are all alike. */
class TooltipServiceDiffUtil : DiffUtil.ItemCallback<CustomTopIcon>() {
    override fun areItemsTheSame(oldItem: CustomTopIcon, newItem: CustomTopIcon): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: CustomTopIcon, newItem: CustomTopIcon): Boolean =
        oldItem.isPinned == newItem.isPinned && oldItem.serviceName == newItem.serviceName
}
