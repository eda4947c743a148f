/*
 * Shows a fixed row of five icon slots. setItems fills the row, padding short lists and cutting
 * long ones to five, then redraws every slot. Each holder draws the item's background. It hides
 * the logo and pin for Empty slots and loads them for Icon slots. Only taps on Icon slots reach
 * the callback.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemTooltipEditIconBinding
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.loadUrl
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon

class TooltipAdapter(
    private val context: Context,
    private val onClickItem: (CustomTopIcon.Icon) -> Unit,
) : RecyclerView.Adapter<TooltipAdapter.TooltipViewHolder>() {

    /**
     * Starts with five Empty slots, so the row shows five placeholders before setItems is first
     * called.
     */
    private val items: MutableList<CustomTopIcon> = MutableList(5) { CustomTopIcon.Empty }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TooltipViewHolder {
        val binding = ListitemTooltipEditIconBinding.inflate(LayoutInflater.from(context), parent, false)
        return TooltipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TooltipViewHolder, position: Int) {
        holder.bind(items.getOrNull(position))
    }

    override fun getItemCount(): Int = items.size

    fun setItems(tooltipItems: List<CustomTopIcon>) {
        items.clear()
        // 5개보다 많으면 5개만 노출
        val addItems: List<CustomTopIcon> = if (tooltipItems.size >= 5) {
            tooltipItems.take(5)
        } else {
            MutableList(5 - tooltipItems.size) { CustomTopIcon.Empty } + tooltipItems
        }
        items.addAll(addItems)

        // The whole list is replaced, so every slot is rebound rather than diffed.
        notifyDataSetChanged()
    }

    inner class TooltipViewHolder(private val binding: ListitemTooltipEditIconBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CustomTopIcon?) {
            item ?: return

            binding.ivLogoBg.setBackgroundResource(item.bgResource)

            // The listener is set on every bind, so a recycled holder drops the previous Icon's
            // listener; taps on Empty slots do nothing.
            binding.root.setOnClickListener {
                if (item is CustomTopIcon.Icon) {
                    onClickItem(item)
                }
            }

            when (item) {
                is CustomTopIcon.Empty -> {
                    // Both images are hidden because a recycled holder may still show the logo and
                    // pin of an Icon bound earlier.
                    binding.ivLogo.invisible()
                    binding.ivPin.invisible()
                }
                is CustomTopIcon.Icon -> {
                    binding.ivLogo.loadUrl(item.logoUrl)
                    binding.ivPin.setImageResource(item.pinResource)

                    binding.ivLogo.visible()
                    binding.ivPin.visible()
                }
            }
        }
    }
}
