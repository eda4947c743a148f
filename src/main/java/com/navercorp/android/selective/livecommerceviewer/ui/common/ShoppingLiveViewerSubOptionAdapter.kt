package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The sub list of an option (resolution, subtitle, real-time mode): a header row with the option's
 * label, then one row per choice; a click on a choice hands it to onItemClick.
 */
internal class ShoppingLiveViewerSubOptionAdapter(
    private val onItemClick: (ShoppingLiveViewerOptionItem) -> Unit,
) : RecyclerView.Adapter<ShoppingLiveViewerOptionViewHolder>() {

    private val items = mutableListOf<ShoppingLiveViewerOptionItem>()

    fun updateOptions(label: String, options: List<ShoppingLiveViewerOptionItem>) {
        items.clear()
        items.add(ShoppingLiveViewerOptionItem(title = label))
        items.addAll(options)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            ShoppingLiveViewerOptionViewHolderFactory.TYPE_HEADER.ordinal
        } else {
            ShoppingLiveViewerOptionViewHolderFactory.TYPE_ITEM.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingLiveViewerOptionViewHolder =
        ShoppingLiveViewerOptionViewHolderFactory.values()[viewType].create(parent)

    override fun onBindViewHolder(holder: ShoppingLiveViewerOptionViewHolder, position: Int) {
        holder.bind(holder, position, items)
        if (holder is ShoppingLiveViewerOptionItemViewHolder) {
            holder.itemView.setOnClickListener {
                items.getOrNull(holder.bindingAdapterPosition)?.let(onItemClick)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
