/*
 * Binds the first row of the healing notification list. It shows either an empty message or the
 * time left until a notification. It also forwards taps on the select-all area and the
 * all-on/all-off buttons to callbacks from the adapter. setItem picks the visible views from
 * isEmpty and, when there is data, passes the time to setRemainingTime.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing.list

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationHeaderBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification
import com.dalritix.dalritix.v2.util.TimeUtils

import org.joda.time.DateTime

class MindKeyHealingNotificationHeaderHolder(
    private val binding: ListitemMindKeyHealingNotificationHeaderBinding,
    private val onSwitchAllChanged: ((Boolean) -> Unit)?,
    private val onCheckBoxAllChanged: ((Boolean) -> Unit)?,
    private val onFastestNotificationChanged: (() -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs on every bind; the click listeners set here replace those from the previous bind, so
     * each reads the views as they are at click time.
     */
    fun setItem(healingNotification: HealingNotification) {
        binding.item = healingNotification

        if (healingNotification.isEmpty) {
            hideRemainingTimeView()
            showEmptyView()
        } else {
            showRemainingTimeView()
            hideEmptyView()
            setRemainingTime(healingNotification.time)
        }

        binding.clSelectedAll.setOnClickListener {
            // Sends the opposite of the checkbox's current selected state; this holder never
            // changes isSelected itself.
            onCheckBoxAllChanged?.invoke(!binding.ivCheckBox.isSelected)
        }

        binding.flOnAll.setOnClickListener {
            onSwitchAllChanged?.invoke(true)
        }

        binding.flOffAll.setOnClickListener {
            onSwitchAllChanged?.invoke(false)
        }
    }

    private fun setRemainingTime(notificationTime: Long) {
        // A time at or before now only fires the callback and returns, leaving tvRemainingTime
        // with whatever text it already had.
        if (notificationTime <= DateTime.now().millis) {
            onFastestNotificationChanged?.invoke()
            return
        }

        TimeUtils.getRemainingTime(notificationTime).let { (day, hours, minutes) ->
            binding.tvRemainingTime.text =
                if (day > 0)
                    String.format(
                        binding.tvRemainingTime.context.getString(R.string.mind_key_healing_notification_days_format),
                        day,
                        hours,
                        minutes
                    )
                else String.format(
                    binding.tvRemainingTime.context.getString(R.string.mind_key_healing_notification_hours_format),
                    hours,
                    minutes
                )
        }
    }

    private fun showRemainingTimeView() {
        binding.tvRemainingTime.visible()
        binding.tvRemainingTimeDesc.visible()
    }

    private fun hideRemainingTimeView() {
        binding.tvRemainingTime.gone()
        binding.tvRemainingTimeDesc.gone()
    }

    private fun showEmptyView() {
        binding.tvEmpty.visible()
    }

    private fun hideEmptyView() {
        binding.tvEmpty.gone()
    }
}
