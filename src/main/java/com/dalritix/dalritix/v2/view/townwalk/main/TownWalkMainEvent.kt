/*
 * Event type the view model emits to request a refresh of one pager tab.
 */
package com.dalritix.dalritix.v2.view.townwalk.main

sealed interface TownWalkMainEvent {
    data class RefreshWebView(val fragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType) : TownWalkMainEvent
}
