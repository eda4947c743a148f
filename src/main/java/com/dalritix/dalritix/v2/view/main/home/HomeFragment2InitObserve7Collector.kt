/*
 * Flow collector that passes each HomeAdapterUiState wrapping a list of HomeCashDealItemUiModel to
 * the cash-deal adapter. The whole wrapper goes through untouched, so even an empty list reaches
 * setHomeCashDealUiState as is.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.HomeCashDealAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.HomeCashDealItemUiModel

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve7Collector(
    private val adapter: HomeCashDealAdapter
) : FlowCollector<HomeAdapterUiState<List<HomeCashDealItemUiModel>>> {
    override suspend fun emit(value: HomeAdapterUiState<List<HomeCashDealItemUiModel>>) {
        adapter.setHomeCashDealUiState(value)
    }
}
