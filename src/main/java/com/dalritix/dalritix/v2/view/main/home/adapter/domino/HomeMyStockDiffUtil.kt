/*
 * Tells ListAdapter how to diff successive single-item stock states. Items match when both are the
 * same kind of state. Contents match for Error and Loading by kind alone, and for Success by
 * equality of the whole state. A Success with changed data is therefore rebound in place, while a
 * change of kind counts as a different item.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.domino

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.model.HomeMyStockUiState

class HomeMyStockDiffUtil : DiffUtil.ItemCallback<HomeAdapterUiState<HomeMyStockUiState>>() {
    override fun areItemsTheSame(
        oldItem: HomeAdapterUiState<HomeMyStockUiState>,
        newItem: HomeAdapterUiState<HomeMyStockUiState>
    ): Boolean {
        // The when has no else, so any new state subtype must get a branch here and below.
        return when (oldItem) {
            is HomeAdapterUiState.Error -> newItem is HomeAdapterUiState.Error
            is HomeAdapterUiState.Loading -> newItem is HomeAdapterUiState.Loading
            is HomeAdapterUiState.Success -> newItem is HomeAdapterUiState.Success
        }
    }

    override fun areContentsTheSame(
        oldItem: HomeAdapterUiState<HomeMyStockUiState>,
        newItem: HomeAdapterUiState<HomeMyStockUiState>
    ): Boolean {
        return when (oldItem) {
            is HomeAdapterUiState.Error -> newItem is HomeAdapterUiState.Error
            is HomeAdapterUiState.Loading -> newItem is HomeAdapterUiState.Loading
            is HomeAdapterUiState.Success -> {
                if (newItem is HomeAdapterUiState.Success) {
                    // Relies on the state's equals. Whatever that compares decides whether
                    // bindSuccessState runs again.
                    oldItem == newItem
                } else false
            }
        }
    }
}
