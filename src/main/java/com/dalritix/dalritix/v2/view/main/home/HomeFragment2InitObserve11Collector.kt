/*
 * Flow collector that hands each emitted CommunityState unchanged to the community adapter; it
 * keeps no state, so every emission reaches the adapter.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityState

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve11Collector(
    private val adapter: CommunityAdapter
) : FlowCollector<CommunityState> {
    override suspend fun emit(value: CommunityState) {
        adapter.updateCommunityState(value)
    }
}
