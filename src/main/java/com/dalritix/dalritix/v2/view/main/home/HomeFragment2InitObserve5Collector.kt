/*
 * Flow collector that hands each emitted HomeInviteBannerItem to the invite-friends adapter
 * through setItem, one emission at a time, while storing nothing itself.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem
import com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteFriendsAdapter

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve5Collector(
    private val adapter: HomeInviteFriendsAdapter
) : FlowCollector<HomeInviteBannerItem> {
    override suspend fun emit(value: HomeInviteBannerItem) {
        adapter.setItem(value)
    }
}
