/*
 * Decides whether two pages of cash-deal items match by comparing them slot by slot. A page's
 * identity is the product id and view type at each index, and its content is whether the items at
 * each index are equal.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

import androidx.recyclerview.widget.DiffUtil

class HomeCashDealPageDiffUtil : DiffUtil.ItemCallback<List<HomeCashDealItem>>() {
    override fun areItemsTheSame(
        oldItem: List<HomeCashDealItem>,
        newItem: List<HomeCashDealItem>
    ): Boolean {
        if (oldItem.size != newItem.size) return false

        return oldItem.indices.all { index ->
            val oldItem = oldItem[index] as? HomeCashDealItemUiModel
            val newItem = newItem[index] as? HomeCashDealItemUiModel

            oldItem?.productId == newItem?.productId && oldItem?.viewType == newItem?.viewType
        }
    }

    override fun areContentsTheSame(
        oldItem: List<HomeCashDealItem>,
        newItem: List<HomeCashDealItem>
    ): Boolean {
        if (oldItem.size != newItem.size) return false
        
        return oldItem.indices.all { index ->
            val oldItem = oldItem[index] as? HomeCashDealItemUiModel
            val newItem = newItem[index] as? HomeCashDealItemUiModel

            oldItem == newItem
        }
    }
}
