/*
 * Flow collector that forwards each emitted Boolean straight to the broadcast adapter's
 * updateSkeletonState, with no filtering or change.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastAdapter

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve10Collector(
    private val adapter: HomeBroadcastAdapter
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        adapter.updateSkeletonState(value)
    }
}
