/*
 * Matches notifications by id so DiffUtil can keep and move rows, and rebinds a row when the old
 * and new notifications differ by equals.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing.list

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification

class MindKeyHealingNotificationDiffUtil : DiffUtil.ItemCallback<HealingNotification>() {
    override fun areItemsTheSame(oldItem: HealingNotification, newItem: HealingNotification): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HealingNotification, newItem: HealingNotification): Boolean =
        oldItem == newItem
}
