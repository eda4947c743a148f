/*
 * Flow collector that passes each HomeAdapterUiState wrapping a HomeMyStockUiState to the my-stock
 * adapter as is, leaving setHomeMyStockUiState to read the wrapper's state.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.HomeMyStockAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.model.HomeMyStockUiState

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve12Collector(
    private val adapter: HomeMyStockAdapter
) : FlowCollector<HomeAdapterUiState<HomeMyStockUiState>> {
    override suspend fun emit(value: HomeAdapterUiState<HomeMyStockUiState>) {
        adapter.setHomeMyStockUiState(value)
    }
}
