/*
 * Binds one notification row. It shows the time in 12-hour form with a separate am/pm label and
 * hides the name and its dot when the name is empty. Switch, checkbox and row taps go to the
 * adapter's callbacks along with the holder's adapter position. The switch ignores touch itself;
 * an overlay view toggles it, but only while the row's tag, set by the adapter to the bound
 * position, matches the current position.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing.list

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationItemBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification
import com.dalritix.dalritix.v2.extension.isValidAbsoluteAdapterPosition

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MindKeyHealingNotificationItemHolder(
    val binding: ListitemMindKeyHealingNotificationItemBinding,
    private val onSwitchChanged: ((Int, Boolean) -> Unit)?,
    private val onItemClick: ((HealingNotification) -> Unit)?,
    private val onCheckBoxChanged: ((Int, Boolean) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    fun setItem(healingNotification: HealingNotification) {
        val context = binding.clHealingNotification.context

        binding.item = healingNotification

        val time = DateTime(healingNotification.time)
        // Hours 12 to 23 get the pm label and 0 to 11 the am label; e.g. 13:05 shows pm with
        // "01:05", and 00:30 shows am with "12:30" because hh runs from 1 to 12.
        if (time.hourOfDay >= 12)
            binding.tvMidDay.text = context.getString(R.string.mind_key_healing_notification_pm)
        else
            binding.tvMidDay.text = context.getString(R.string.mind_key_healing_notification_am)

        binding.tvTime.text = DateTimeFormat.forPattern("hh:mm").print(time)

        binding.scNotification.isChecked = healingNotification.isTurnedOn
        // Returning true consumes every touch, so the switch cannot flip on its own and only the
        // vSwitchClick overlay changes it.
        binding.scNotification.setOnTouchListener { _, _ -> true }
        binding.vSwitchClick.setOnClickListener {
            if (!absoluteAdapterPosition.isValidAbsoluteAdapterPosition()) {
                return@setOnClickListener
            }

            // The adapter sets the tag after setItem, e.g. 3L for position 3, which reads back as
            // "3"; a click toggles only while that still equals the current position, and
            // otherwise does nothing.
            if (absoluteAdapterPosition == binding.clHealingNotification.tag.toString()
                    .toIntOrNull() ?: -1
            ) {
                binding.scNotification.isChecked = !binding.scNotification.isChecked
                onSwitchChanged?.invoke(
                    absoluteAdapterPosition,
                    binding.scNotification.isChecked
                )
            }
        }

        if (healingNotification.name.isEmpty()) {
            binding.ivDot.gone()
            binding.tvName.gone()
        } else {
            binding.ivDot.visible()
            binding.tvName.visible()
        }

        binding.clHealingNotification.setOnClickListener {
            onItemClick?.invoke(healingNotification)
        }

        binding.ivCheckBox.setOnClickListener {
            onCheckBoxChanged?.invoke(absoluteAdapterPosition, !binding.ivCheckBox.isSelected)
        }
    }
}
