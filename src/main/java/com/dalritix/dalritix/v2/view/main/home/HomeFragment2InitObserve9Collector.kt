/*
 * Flow collector that passes each emitted list of broadcast items to the broadcast adapter as a
 * whole.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastItem
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragment2InitObserve9Collector(private val adapter: HomeBroadcastAdapter) : FlowCollector<List<HomeBroadcastItem>> {
    override suspend fun emit(value: List<HomeBroadcastItem>) {
        // Each emission delivers the full list in one call, in emission order.
        adapter.setItem(value)
    }
}
