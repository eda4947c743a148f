/*
 * Takes a stream of optional modal pager tabs, drops the nulls, and passes each tab to
 * applyModalPagerTab for the viewer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectModalPagerTabs(
    flow: Flow<ShoppingLiveViewerModalPagerTab?>,
    view: ShoppingLiveViewerFullTypeView
) {
    // With collectLatest, a new tab cancels the previous apply if that apply is still suspended.
    flow
        .filterNotNull()
        .collectLatest { tab -> applyModalPagerTab(tab, view) }
}
