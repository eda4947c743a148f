/*
 * Diff rules for the single cash deal row. Two Success states are the same item when they list
 * equal productIds in the same order, and have the same contents when each item pair is equal. Any
 * other pair is the same item when both share a class, and has the same contents when the states
 * are equal.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState

class HomeCashDealDiffUtil :
    DiffUtil.ItemCallback<HomeAdapterUiState<List<HomeCashDealItemUiModel>>>() {
    override fun areItemsTheSame(
        oldItem: HomeAdapterUiState<List<HomeCashDealItemUiModel>>,
        newItem: HomeAdapterUiState<List<HomeCashDealItemUiModel>>
    ): Boolean =
        if (oldItem is HomeAdapterUiState.Success && newItem is HomeAdapterUiState.Success) {
            if (oldItem.data.size != newItem.data.size) {
                false
            } else {
                oldItem.data.indices.all { (oldItem.data[it].productId == newItem.data[it].productId) }
            }
        } else {
            // For example, Loading and Loading match, while Loading and Success do not.
            oldItem.javaClass == newItem.javaClass
        }

    override fun areContentsTheSame(
        oldItem: HomeAdapterUiState<List<HomeCashDealItemUiModel>>,
        newItem: HomeAdapterUiState<List<HomeCashDealItemUiModel>>
    ): Boolean =
        if (oldItem is HomeAdapterUiState.Success && newItem is HomeAdapterUiState.Success) {
            if (oldItem.data.size != newItem.data.size) {
                false
            } else {
                oldItem.data.indices.all { oldItem.data[it] == newItem.data[it] }
            }
        } else {
            oldItem == newItem
        }
}
