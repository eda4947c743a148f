/*
 * Flow collector that forwards each emitted Int to the view model's updateCashTalkBadgeCount.
 */
package com.dalritix.dalritix.v2.view.main.home

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve1Collector(
    private val model: HomeViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = with(model){
        updateCashTalkBadgeCount(value)
    }

}
