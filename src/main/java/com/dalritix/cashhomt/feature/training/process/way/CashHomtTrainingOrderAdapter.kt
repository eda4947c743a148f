/*
 * Shows training way items in a RecyclerView. HeaderItem entries inflate a header layout, and
 * every other item inflates an order row. The DiffUtil callbacks let ListAdapter work out updates
 * when a new list is submitted: it first decides whether two items are the same entry, then
 * compares their contents with equals. Only detail items get data bound, so header rows show their
 * inflated layout unchanged.
 */
package com.dalritix.cashhomt.feature.training.process.way

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.cashhomt.databinding.ItemCashHomtTrainingWayHeaderBinding
import com.dalritix.cashhomt.databinding.ItemCashHomtTrainingWayOrderBinding
import com.dalritix.cashhomt.feature.training.process.way.model.CashHomtTrainingWayItem

class CashHomtTrainingOrderAdapter :
    ListAdapter<CashHomtTrainingWayItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<CashHomtTrainingWayItem>() {
            /**
             * Two items count as the same entry only when their runtime classes match. Detail
             * items must also have equal order, so two details with order 2 are the same entry
             * even if the description changed. Two items of any other class always match if their
             * classes are equal.
             */
            override fun areItemsTheSame(
                oldItem: CashHomtTrainingWayItem,
                newItem: CashHomtTrainingWayItem,
            ): Boolean = oldItem.javaClass == newItem.javaClass &&
                    (oldItem !is CashHomtTrainingWayItem.CashHomtTrainingWayDetail ||
                            newItem !is CashHomtTrainingWayItem.CashHomtTrainingWayDetail ||
                            oldItem.order == newItem.order)

            /**
             * Reached only for pairs judged the same above. Any difference under equals, such as a
             * new description, triggers a rebind of that row.
             */
            override fun areContentsTheSame(
                oldItem: CashHomtTrainingWayItem,
                newItem: CashHomtTrainingWayItem,
            ): Boolean = oldItem == newItem
        },
    ) {
    // The type returned here is what onCreateViewHolder receives, so the two methods must agree on
    // which layout each type means.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is CashHomtTrainingWayItem.HeaderItem -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_ITEM
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) {
            val binding =
                ItemCashHomtTrainingWayHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            CashHomtTrainingHeaderViewHolder(binding)
        } else {
            val binding =
                ItemCashHomtTrainingWayOrderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            CashHomtTrainingOrderViewHolder(binding)
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // Non-detail items are left unbound. The as? cast gives null instead of throwing when the
        // holder is not an order holder.
        if (item is CashHomtTrainingWayItem.CashHomtTrainingWayDetail) {
            (holder as? CashHomtTrainingOrderViewHolder)?.bind(item)
        }
    }

    class CashHomtTrainingHeaderViewHolder(
        binding: ItemCashHomtTrainingWayHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class CashHomtTrainingOrderViewHolder(
        private val binding: ItemCashHomtTrainingWayOrderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CashHomtTrainingWayItem.CashHomtTrainingWayDetail) {
            binding.apply {
                // The order number is shown as decimal text, so 3 becomes "3".
                tvOrder.text = item.order.toString()
                tvDescription.text = item.description
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
