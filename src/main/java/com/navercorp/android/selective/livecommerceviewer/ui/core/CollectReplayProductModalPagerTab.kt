/*
 * Shows each non-null product modal pager tab from the flow as a modal pager on the full-type
 * view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectReplayProductModalPagerTab(
    flow: Flow<ShoppingLiveViewerModalPagerTab?>,
    view: ShoppingLiveViewerFullTypeView,
) {
    // Null emissions are skipped, and collectLatest cancels a previous block still running when a
    // newer tab arrives.
    flow.filterNotNull().collectLatest {
        view.showModalPager(it)
    }
}
