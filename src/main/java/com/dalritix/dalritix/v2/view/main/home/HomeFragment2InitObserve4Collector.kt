/*
 * Flow collector that pushes each emitted HomeStepState to the step-info adapter's updateStepInfo;
 * it holds only the adapter reference and keeps no earlier states.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepInfoAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve4Collector(
    private val adapter: HomeStepInfoAdapter
) : FlowCollector<HomeStepState> {
    override suspend fun emit(value: HomeStepState) {
        adapter.updateStepInfo(value)
    }
}
