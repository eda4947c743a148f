/*
 * Flow collector that passes each emitted Boolean to the view model's
 * showCashDealFreeCouponTooltip.
 */
package com.dalritix.dalritix.v2.view.main.home

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve2Collector(
    private val model: HomeViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean)=with(model){
        showCashDealFreeCouponTooltip(value)
    }
}
